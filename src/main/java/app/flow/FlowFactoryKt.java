/*
 * Wraps a two-argument block as a FlowCollector by building a SimpleFlowBlock.
 */
package app.flow;

import kotlin.jvm.functions.Function2;

abstract class FlowFactoryKt {
   public static final FlowCollector createBlock(Function2 block) {
      return new SimpleFlowBlock(block, null, 0, null, 14, null);
   }
}
