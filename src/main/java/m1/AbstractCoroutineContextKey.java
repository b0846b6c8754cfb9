/*
 * Polymorphic key that pairs a base key with a cast function: isSubKey compares a key by identity
 * with this key or its base, and tryCast hands a found element to that function.
 */
package m1;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.functions.Function1;

public abstract class AbstractCoroutineContextKey implements CoroutineContext.Key {
    private final Function1 safeCast;
    private final CoroutineContext.Key baseKey;

    public AbstractCoroutineContextKey(CoroutineContext.Key baseKey, Function1 safeCast) {
        Intrinsics.checkNotNullParameter(baseKey, "baseKey");
        Intrinsics.checkNotNullParameter(safeCast, "safeCast");
        this.safeCast = safeCast;
        // A nested key of this kind is replaced by its own base key.
        this.baseKey = baseKey instanceof AbstractCoroutineContextKey ? ((AbstractCoroutineContextKey) baseKey).baseKey : baseKey;
    }

    /**
     * Suppose key A is built on base K and key B is built on A. Then B stores K, so B.isSubKey(K)
     * is true but B.isSubKey(A) is false.
     */
    public final boolean isSubKey(CoroutineContext.Key key) {
        Intrinsics.checkNotNullParameter(key, "key");
        // A key matches when it is this key itself or the base key that was stored.
        return key == this || baseKey == key;
    }

    public final CoroutineContext.Element tryCast(CoroutineContext.Element element) {
        Intrinsics.checkNotNullParameter(element, "element");
        // The cast function alone decides the result, and its return is handed back cast to the
        // element type.
        return (CoroutineContext.Element) safeCast.invoke(element);
    }
}
