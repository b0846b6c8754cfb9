/*
 * Exercises two FlowsKt paths. The first is a producer block turned into a collector that forwards
 * each sent value to the emitter. The second is runFlow, which pulls values from a ReceiveSource,
 * emits each one and must carry on correctly after the emitter suspends. The shared lists record
 * the emitted values and every result handed to completion.
 */
package app.flow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import channels.Producer;
import channels.ReceiveSource;
import intrinsics.CoroutineIntrinsics;
import kotlin.Unit;
import m1.Continuation;
import org.junit.Test;

public class FlowsKtTest {
    private final List<Object> emitted = new ArrayList<>();
    private final List<Object> completed = new ArrayList<>();
    private final Continuation completion = completed::add;

    @Test
    public void blockFlowValuesReachTheEmitterInOrder() {
        FlowCollector flow = FlowsKt.asCollector((producer, cont) -> {
            ((Producer) producer).send("a", (Continuation) cont);
            ((Producer) producer).send("b", (Continuation) cont);
            return "ignored";
        });
        // Nothing suspends here, so collect finishes at once and returns Unit; the block's own
        // return value "ignored" does not reach the caller.
        Object result = flow.collect((value, cont) -> emitted.add(value), completion);
        assertEquals(Arrays.asList("a", "b"), emitted);
        assertSame(Unit.INSTANCE, result);
    }

    @Test
    public void runFlowEmitsEveryValueOfTheSourceAcrossASuspension() {
        Iterator<Object> values = Arrays.<Object>asList(1, 2, 3).iterator();
        ReceiveSource source = new ReceiveSource() {
            @Override public boolean hasNext() { return values.hasNext(); }
            @Override public Object next() { return values.next(); }
        };
        List<Continuation> waiting = new ArrayList<>();
        // The emitter suspends on 2 and is resumed below.
        Object result = FlowsKt.runFlow((value, cont) -> {
            emitted.add(value);
            if (value.equals(2)) {
                waiting.add((Continuation) cont);
                return CoroutineIntrinsics.suspendedMarker();
            }
            return Unit.INSTANCE;
        }, source, completion);
        // runFlow returns the marker as soon as the emitter suspends, before 3 has been pulled.
        assertSame(CoroutineIntrinsics.suspendedMarker(), result);
        assertEquals(Arrays.asList(1, 2), emitted);

        waiting.get(0).resumeWith(Unit.INSTANCE);
        assertEquals(Arrays.asList(1, 2, 3), emitted);
        // Resuming the stored continuation pulls and emits 3, and then completion receives Unit
        // exactly once.
        assertEquals(Arrays.asList(Unit.INSTANCE), completed);
    }
}
