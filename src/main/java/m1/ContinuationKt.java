/*
 * Turns a block that takes a receiver into a coroutine and starts it at once, instead of returning
 * it to be started later.
 */
package m1;

import intrinsics.CoroutineIntrinsics;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;

public abstract class ContinuationKt {
    /**
     * Only block and completion are checked; receiver is passed through unchecked and may be null.
     */
    public static final void startCoroutine(Function2 block, Object receiver, Continuation completion) {
        Intrinsics.checkNotNullParameter(block, "<this>");
        Intrinsics.checkNotNullParameter(completion, "completion");
        // Builds a continuation from the block, receiver and completion, then resumes it at once.
        Continuation continuation = CoroutineIntrinsics.intercepted(CoroutineIntrinsics.createCoroutineUnintercepted(block, receiver, completion));
        // A successful result is its value.
        continuation.resumeWith(Unit.INSTANCE);
    }
}
