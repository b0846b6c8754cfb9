package app.flow;

import channelflow.ChannelFlowBase;

import channels.OverflowPolicy;
import channels.Producer;

import j1.n_2;

import m1.d_2;
import m1.g_2;

import t1.p_2;

import intrinsics.CoroutineIntrinsics;

/**
 * Channel flow whose collection runs the given transform.
 */
abstract class FlowBlock extends ChannelFlowBase {
   private final p_2 transform;

   public FlowBlock(p_2 transform, g_2 context, int capacity, OverflowPolicy onBufferOverflow) {
      super(context, capacity, onBufferOverflow);
      this.transform = transform;
   }

   @Override
   protected Object collectInto(Producer source, d_2 cont) {
      // The suspension marker is passed through so the caller suspends. Any other result is
      // replaced with n_2.a, so the transform's own return value is discarded.
      Object result = this.transform.invoke(source, cont);
      return result == CoroutineIntrinsics.suspendedMarker() ? result : n_2.a;
   }

   @Override
   public String toString() {
      return "block[" + this.transform + "] -> " + super.toString();
   }
}
