/*
 * Acts as the neutral context when contexts are combined: adding it changes nothing, and nothing
 * can be found in it or removed from it. The shared INSTANCE is the only value there is.
 */
package m1;

import java.io.Serializable;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;

/**
 * Single context with no elements. Fold returns the initial value, lookup gives null, plus returns
 * the other context and minus returns this.
 */
public final class EmptyCoroutineContext implements CoroutineContext, Serializable {
    public static final EmptyCoroutineContext INSTANCE = new EmptyCoroutineContext();

    @Override
    public Object fold(Object initial, Function2 operation) {
        Intrinsics.checkNotNullParameter(operation, "operation");
        // operation is never invoked, but a null one is still rejected, so misuse fails here as it
        // would on other contexts.
        return initial;
    }

    @Override
    public CoroutineContext.Element get(CoroutineContext.Key key) {
        Intrinsics.checkNotNullParameter(key, "key");
        return null;
    }

    @Override
    public int hashCode() {
        // The private constructor leaves one instance, so a constant hash stays consistent with
        // identity equality.
        return 0;
    }

    @Override
    public CoroutineContext plus(CoroutineContext context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // This returns the argument object itself, so empty plus c is identical to c.
        return context;
    }

    @Override
    public CoroutineContext minusKey(CoroutineContext.Key key) {
        Intrinsics.checkNotNullParameter(key, "key");
        // Removing any key from an empty context leaves this same instance.
        return this;
    }

    @Override
    public String toString() {
        return "EmptyCoroutineContext";
    }

    private EmptyCoroutineContext() {}
}
