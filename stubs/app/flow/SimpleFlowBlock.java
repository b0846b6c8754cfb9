package app.flow;

import channels.OverflowPolicy;
import m1.CoroutineContext;
import m1.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.DefaultConstructorMarker;

// Stands in for the coroutine library's block-built channel flow: a FlowBlock that is a FlowCollector.
// Each bit of mask (2: context, 4: capacity, 8: policy) takes that argument's default instead.
final class SimpleFlowBlock extends FlowBlock implements FlowCollector {
    /** The channel's default buffer size. */
    private static final int BUFFERED = -2;

    SimpleFlowBlock(Function2 block, CoroutineContext context, int capacity, OverflowPolicy policy, int mask, DefaultConstructorMarker marker) {
        super(block, (mask & 2) != 0 ? EmptyCoroutineContext.INSTANCE : context, (mask & 4) != 0 ? BUFFERED : capacity,
                (mask & 8) != 0 ? OverflowPolicy.SUSPEND : policy);
    }
}
