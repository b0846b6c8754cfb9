package app.flow;

import t1.p_2;

abstract class FlowFactoryKt {
   public static final FlowCollector createBlock(p_2 block) {
      // Only block is chosen here; the remaining arguments are passed as written.
      return new SimpleFlowBlock(block, null, 0, null, 14, null);
   }
}
