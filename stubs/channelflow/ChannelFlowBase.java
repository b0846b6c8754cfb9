package channelflow;

import app.flow.FlowEmitter;
import channels.OverflowPolicy;
import channels.Producer;
import m1.Continuation;
import m1.CoroutineContext;

// Stands in for the coroutine library's channel flow: collecting runs collectInto with a producer
// that hands each value sent to it straight to the collector's emitter, in order (no buffer here).
public abstract class ChannelFlowBase {
    private final CoroutineContext context;
    private final int capacity;
    private final OverflowPolicy onBufferOverflow;

    protected ChannelFlowBase(CoroutineContext context, int capacity, OverflowPolicy onBufferOverflow) {
        this.context = context;
        this.capacity = capacity;
        this.onBufferOverflow = onBufferOverflow;
    }

    protected abstract Object collectInto(Producer source, Continuation cont);

    public Object collect(final FlowEmitter emitter, Continuation cont) {
        // Capacity, context and policy are ignored here; the coroutine library runs the block in
        // its own coroutine over a buffered channel.
        return collectInto(new Producer() {
            @Override
            public Object send(Object value, Continuation sendCont) {
                return emitter.emit(value, sendCont);
            }
        }, cont);
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "[context=" + context + ", capacity=" + capacity
                + ", onBufferOverflow=" + onBufferOverflow + "]";
    }
}
