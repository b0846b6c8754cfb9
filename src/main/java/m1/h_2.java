package m1;

import java.io.Serializable;

import t1.p_2;

import checks.Checks;

/**
 * Single context with no elements. Fold returns the initial value, lookup gives null, plus returns
 * the other context and minus returns this.
 */
public final class h_2 implements g_2, Serializable {
    public static final h_2 a = new h_2();

    @Override
    public Object C(Object initial, p_2 operation) {
        Checks.checkParameterNotNull(operation, "operation");
        return initial;
    }

    @Override
    public g_2.b_2 a(g_2.c_2 key) {
        Checks.checkParameterNotNull(key, "key");
        return null;
    }

    @Override
    public int hashCode() {
        // The private constructor leaves one instance, so a constant hash stays consistent with
        // identity equality.
        return 0;
    }

    @Override
    public g_2 l(g_2 context) {
        Checks.checkParameterNotNull(context, "context");
        return context;
    }

    @Override
    public g_2 q(g_2.c_2 key) {
        Checks.checkParameterNotNull(key, "key");
        return this;
    }

    @Override
    public String toString() {
        return "EmptyCoroutineContext";
    }

    private h_2() {}
}
