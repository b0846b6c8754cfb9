package app.flow;

import coroutines.Continuation;

/**
 * Emits one value in continuation-passing form.
 */
public interface FlowEmitter {
   Object emit(Object value, Continuation cont);
}
