package intrinsics;

import kotlin.jvm.functions.Function2;
import m1.Continuation;

// Stands in for Kotlin's coroutine intrinsics: the marker a suspending call returns when it suspended,
// a coroutine made from a suspending block, and the continuation to resume it by.
public final class CoroutineIntrinsics {
    private static final Object SUSPENDED = new Object() {
        @Override
        public String toString() {
            return "SUSPENDED";
        }
    };

    private CoroutineIntrinsics() {
    }

    public static Object suspendedMarker() {
        return SUSPENDED;
    }

    /** A continuation that, once resumed, runs block(receiver, completion) and resumes completion with its result unless it suspended. */
    public static Continuation createCoroutineUnintercepted(final Function2 block, final Object receiver, final Continuation completion) {
        return new Continuation() {
            @Override
            public void resumeWith(Object result) {
                // The result passed in is ignored, and an exception from block leaves resumeWith
                // here, whereas Kotlin resumes completion with it as a failure.
                Object value = block.invoke(receiver, completion);
                if (value != suspendedMarker()) {
                    completion.resumeWith(value);
                }
            }
        };
    }

    /** The continuation to resume; with no dispatcher here it runs on the caller's thread. */
    public static Continuation intercepted(Continuation continuation) {
        return continuation;
    }
}
