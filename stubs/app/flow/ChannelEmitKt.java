package app.flow;

import channels.ReceiveSource;
import intrinsics.CoroutineIntrinsics;
import j1.n_2;
import m1.d_2;

// Stands in for the coroutine library's emitting of all of a channel: every value the source
// gives goes to the emitter, in order, until the source ends; a suspended emit goes on when resumed.
abstract class ChannelEmitKt {
    public static final Object emitFrom(FlowEmitter emitter, ReceiveSource source, d_2 complete) {
        return new Emitting(emitter, source, complete).run();
    }

    private static final class Emitting implements d_2 {
        private final FlowEmitter emitter;
        private final ReceiveSource source;
        private final d_2 complete;

        Emitting(FlowEmitter emitter, ReceiveSource source, d_2 complete) {
            this.emitter = emitter;
            this.source = source;
            this.complete = complete;
        }

        Object run() {
            while (source.hasNext()) {
                if (emitter.emit(source.next(), this) == CoroutineIntrinsics.suspendedMarker()) {
                    return CoroutineIntrinsics.suspendedMarker();
                }
            }
            return n_2.a;
        }

        // A suspended emit resumes here: emit the rest, then resume the caller.
        @Override
        public void resumeWith(Object result) {
            Object value = run();
            if (value != CoroutineIntrinsics.suspendedMarker()) {
                complete.resumeWith(value);
            }
        }
    }
}
