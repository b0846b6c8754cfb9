package app.flow;

import channels.ReceiveSource;

import m1.d_2;

import t1.p_2;

public abstract class FlowsKt {
   /**
    * Wraps the block as a collector; only the block is supplied.
    */
   public static final FlowCollector asCollector(p_2 block) {
      return FlowFactoryKt.createBlock(block);
   }

   /**
    * Forwards the emitter, source and continuation unchanged.
    */
   public static final Object runFlow(FlowEmitter emitter, ReceiveSource source, d_2 complete) {
      return ChannelEmitKt.emitFrom(emitter, source, complete);
   }

   /**
    * Has no effect.
    */
   public static final void ignoreFlow(FlowEmitter emitter) {
      FlowSinkKt.doNothing(emitter);
   }
}
