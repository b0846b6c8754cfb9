package n1;

import intrinsics.CoroutineIntrinsics;
import m1.d_2;
import t1.p_2;

// Stands in for Kotlin's coroutine start helpers: a coroutine made from a suspending block, and the continuation to resume it by.
public final class b_2 {
    private b_2() {
    }

    /** A continuation that, once resumed, runs block(receiver, completion) and resumes completion with its result unless it suspended. */
    public static d_2 a(final p_2 block, final Object receiver, final d_2 completion) {
        return new d_2() {
            @Override
            public void resumeWith(Object result) {
                Object value = block.invoke(receiver, completion);
                if (value != CoroutineIntrinsics.suspendedMarker()) {
                    completion.resumeWith(value);
                }
            }
        };
    }

    /** The continuation to resume; with no dispatcher here it runs on the caller's thread. */
    public static d_2 b(d_2 continuation) {
        return continuation;
    }
}
