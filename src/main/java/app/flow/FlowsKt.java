/*
 * Public entry points that forward to package helpers: asCollector wraps a block through
 * FlowFactoryKt, runFlow hands emitting from a source to ChannelEmitKt, and ignoreFlow is a no-op.
 */
package app.flow;

import channels.ReceiveSource;

import m1.Continuation;

import kotlin.jvm.functions.Function2;

public abstract class FlowsKt {
   public static final FlowCollector asCollector(Function2 block) {
      return FlowFactoryKt.createBlock(block);
   }

   public static final Object runFlow(FlowEmitter emitter, ReceiveSource source, Continuation complete) {
      return ChannelEmitKt.emitFrom(emitter, source, complete);
   }

   public static final void ignoreFlow(FlowEmitter emitter) {
      FlowSinkKt.doNothing(emitter);
   }
}
