package app.flow;

import m1.d_2;

/**
 * Emits one value in continuation-passing form.
 */
public interface FlowEmitter {
   Object emit(Object value, d_2 cont);
}
