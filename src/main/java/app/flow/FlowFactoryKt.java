package app.flow;

import functions.BinaryFunction;

abstract class FlowFactoryKt {
   public static final FlowCollector createBlock(BinaryFunction block) {
      // Only block is chosen here; the remaining arguments are passed as written.
      return new SimpleFlowBlock(block, null, 0, null, 14, null);
   }
}
