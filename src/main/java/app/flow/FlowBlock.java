package app.flow;

import channelflow.ChannelFlowBase;

import channels.OverflowPolicy;
import channels.Producer;

import core.UnitValue;

import coroutines.Continuation;
import coroutines.ExecutionContext;

import functions.BinaryFunction;

import intrinsics.CoroutineIntrinsics;

/**
 * Channel flow whose collection runs the given transform.
 */
abstract class FlowBlock extends ChannelFlowBase {
   private final BinaryFunction transform;

   public FlowBlock(BinaryFunction transform, ExecutionContext context, int capacity, OverflowPolicy onBufferOverflow) {
      super(context, capacity, onBufferOverflow);
      this.transform = transform;
   }

   @Override
   protected Object collectInto(Producer source, Continuation cont) {
      // The suspension marker is passed through so the caller suspends. Any other result is
      // replaced with UnitValue.INSTANCE, so the transform's own return value is discarded.
      Object result = this.transform.invoke(source, cont);
      return result == CoroutineIntrinsics.suspendedMarker() ? result : UnitValue.INSTANCE;
   }

   @Override
   public String toString() {
      return "block[" + this.transform + "] -> " + super.toString();
   }
}
