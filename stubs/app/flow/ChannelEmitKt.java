package app.flow;

import channels.ReceiveSource;
import intrinsics.CoroutineIntrinsics;
import kotlin.Unit;
import m1.Continuation;

// Stands in for the coroutine library's emitting of all of a channel: every value the source
// gives goes to the emitter, in order, until the source ends; a suspended emit goes on when resumed.
abstract class ChannelEmitKt {
    public static final Object emitFrom(FlowEmitter emitter, ReceiveSource source, Continuation complete) {
        return new Emitting(emitter, source, complete).run();
    }

    private static final class Emitting implements Continuation {
        private final FlowEmitter emitter;
        private final ReceiveSource source;
        private final Continuation complete;

        Emitting(FlowEmitter emitter, ReceiveSource source, Continuation complete) {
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
            return Unit.INSTANCE;
        }

        // A suspended emit resumes here: emit the rest, then resume the caller.
        @Override
        public void resumeWith(Object result) {
            // The result is ignored, so a failed emit goes on to the next value; the coroutine
            // library would rethrow it and cancel the channel.
            Object value = run();
            if (value != CoroutineIntrinsics.suspendedMarker()) {
                complete.resumeWith(value);
            }
        }
    }
}
