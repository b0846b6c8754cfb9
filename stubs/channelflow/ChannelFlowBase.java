package channelflow;

import app.flow.FlowEmitter;
import channels.OverflowPolicy;
import channels.Producer;
import m1.d_2;
import m1.g_2;

// Stands in for the coroutine library's channel flow: collecting runs collectInto with a producer
// that hands each value sent to it straight to the collector's emitter, in order (no buffer here).
public abstract class ChannelFlowBase {
    private final g_2 context;
    private final int capacity;
    private final OverflowPolicy onBufferOverflow;

    protected ChannelFlowBase(g_2 context, int capacity, OverflowPolicy onBufferOverflow) {
        this.context = context;
        this.capacity = capacity;
        this.onBufferOverflow = onBufferOverflow;
    }

    protected abstract Object collectInto(Producer source, d_2 cont);

    public Object collect(final FlowEmitter emitter, d_2 cont) {
        return collectInto(new Producer() {
            @Override
            public Object send(Object value, d_2 sendCont) {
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
