package m1;

import checks.Checks;

import t1.l;

public abstract class b_2 implements g_2.c_2 {
    private final l safeCast;
    private final g_2.c_2 baseKey;

    public b_2(g_2.c_2 baseKey, l safeCast) {
        Checks.checkParameterNotNull(baseKey, "baseKey");
        Checks.checkParameterNotNull(safeCast, "safeCast");
        this.safeCast = safeCast;
        // A nested key of this kind is replaced by its own base key.
        this.baseKey = baseKey instanceof b_2 ? ((b_2) baseKey).baseKey : baseKey;
    }

    public final boolean a(g_2.c_2 key) {
        Checks.checkParameterNotNull(key, "key");
        // A key matches when it is this key itself or the base key that was stored.
        return key == this || baseKey == key;
    }

    public final g_2.b_2 b(g_2.b_2 element) {
        Checks.checkParameterNotNull(element, "element");
        // The cast function alone decides the result, and its return is handed back cast to the
        // element type.
        return (g_2.b_2) safeCast.invoke(element);
    }
}
