package intrinsics;

// Stands in for Kotlin's coroutine intrinsics: the marker a suspending call returns when it suspended.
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
}
