package app.flow;

import channelflow.ChannelFlowBase;

import channels.OverflowPolicy;
import channels.Producer;

import kotlin.Unit;

import m1.Continuation;
import m1.CoroutineContext;

import kotlin.jvm.functions.Function2;

import intrinsics.CoroutineIntrinsics;

/**
 * Channel flow whose collection runs the given transform.
 */
abstract class FlowBlock extends ChannelFlowBase {
   private final Function2 transform;

   public FlowBlock(Function2 transform, CoroutineContext context, int capacity, OverflowPolicy onBufferOverflow) {
      super(context, capacity, onBufferOverflow);
      this.transform = transform;
   }

   @Override
   protected Object collectInto(Producer source, Continuation cont) {
      // The suspension marker is passed through so the caller suspends. Any other result is
      // replaced with Unit.INSTANCE, so the transform's own return value is discarded.
      Object result = this.transform.invoke(source, cont);
      return result == CoroutineIntrinsics.suspendedMarker() ? result : Unit.INSTANCE;
   }

   @Override
   public String toString() {
      return "block[" + this.transform + "] -> " + super.toString();
   }
}
