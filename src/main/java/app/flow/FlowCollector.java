/*
 * Contract for a collector that takes a FlowEmitter and may suspend through its Continuation.
 */
package app.flow;

import m1.Continuation;

public interface FlowCollector {
   Object collect(FlowEmitter value, Continuation cont);
}
