package m1;

import t1.p_2;

import checks.Checks;

/**
 * Base for elements that carry a fixed key. Fold, lookup, plus and minus all go to the shared
 * helpers in g_2.b_2.a_2.
 */
public abstract class a_2 implements g_2.b_2 {
    private final g_2.c_2 key;

    public a_2(g_2.c_2 key) {
        Checks.checkParameterNotNull(key, "key");
        this.key = key;
    }

    @Override
    public Object C(Object initial, p_2 operation) {
        return g_2.b_2.a_2.a(this, initial, operation);
    }

    @Override
    public g_2.b_2 a(g_2.c_2 key) {
        return g_2.b_2.a_2.b(this, key);
    }

    @Override
    public g_2.c_2 getKey() {
        return key;
    }

    @Override
    public g_2 l(g_2 context) {
        return g_2.b_2.a_2.d(this, context);
    }

    @Override
    public g_2 q(g_2.c_2 key) {
        return g_2.b_2.a_2.c(this, key);
    }
}
