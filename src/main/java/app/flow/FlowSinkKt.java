/*
 * Holds a no-op method that takes an emitter and does nothing.
 */
package app.flow;

abstract class FlowSinkKt {
   public static final void doNothing(FlowEmitter emitter) {
   }
}
