package app.flow;

import channels.OverflowPolicy;
import m1.g_2;
import m1.h_2;
import t1.p_2;

// Stands in for the coroutine library's block-built channel flow: a FlowBlock that is a FlowCollector.
// Each bit of mask (2: context, 4: capacity, 8: policy) takes that argument's default instead.
final class SimpleFlowBlock extends FlowBlock implements FlowCollector {
    /** The channel's default buffer size. */
    private static final int BUFFERED = -2;

    SimpleFlowBlock(p_2 block, g_2 context, int capacity, OverflowPolicy policy, int mask, u1.g_2 marker) {
        super(block, (mask & 2) != 0 ? h_2.a : context, (mask & 4) != 0 ? BUFFERED : capacity,
                (mask & 8) != 0 ? OverflowPolicy.SUSPEND : policy);
    }
}
