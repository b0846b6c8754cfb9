/*
 * Contract for a sink whose emit of one value may suspend through its Continuation.
 */
package app.flow;

import m1.Continuation;

public interface FlowEmitter {
   Object emit(Object value, Continuation cont);
}
