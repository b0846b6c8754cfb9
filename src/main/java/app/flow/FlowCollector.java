package app.flow;

import m1.d_2;

/**
 * Collects from an emitter in continuation-passing form.
 */
public interface FlowCollector {
   Object collect(FlowEmitter value, d_2 cont);
}
