/*
 * Tests an implementation of coroutine contexts and of starting coroutines. Contexts are built
 * from elements with plus, searched with get, shrunk with minusKey and walked with fold. A
 * polymorphic key matches elements stored under its base key and narrows them with a cast
 * function. Starting a coroutine passes the block's result to the completion, unless the block
 * returns the suspended marker.
 */
package m1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import intrinsics.CoroutineIntrinsics;
import org.junit.Test;

public class CoroutineContextTest {
    /**
     * Anonymous subclasses, so the two keys are distinct objects and never equal.
     */
    private static final CoroutineContext.Key FIRST = new CoroutineContext.Key() { };
    private static final CoroutineContext.Key SECOND = new CoroutineContext.Key() { };

    /**
     * The smallest concrete element; the abstract class supplies the context operations.
     */
    private static class Element extends AbstractCoroutineContextElement {
        Element(CoroutineContext.Key key) {
            super(key);
        }
    }

    private static final class SpecialElement extends Element {
        SpecialElement(CoroutineContext.Key key) {
            super(key);
        }
    }

    /**
     * fold visits elements left to right, so the list shows the order plus put them in.
     */
    private static List<Object> elements(CoroutineContext context) {
        List<Object> list = new ArrayList<>();
        // The running value becomes list.add's Boolean, but that does not matter here because the
        // captured list collects the elements.
        context.fold(list, (acc, element) -> list.add(element));
        return list;
    }

    @Test
    public void emptyContextIsTheIdentity() {
        Element element = new Element(FIRST);
        Object initial = new Object();
        // The operation is never called on an empty context, so the initial object comes back as
        // it is.
        assertSame(initial, EmptyCoroutineContext.INSTANCE.fold(initial, (acc, e) -> null));
        assertNull(EmptyCoroutineContext.INSTANCE.get(FIRST));
        assertSame(EmptyCoroutineContext.INSTANCE, EmptyCoroutineContext.INSTANCE.minusKey(FIRST));
        // Adding the empty context on either side returns the element itself.
        assertSame(element, EmptyCoroutineContext.INSTANCE.plus(element));
        assertSame(element, element.plus(EmptyCoroutineContext.INSTANCE));
    }

    @Test
    public void foldGetPlusAndMinusOnElements() {
        Element first = new Element(FIRST);
        Element second = new Element(SECOND);
        Element replacement = new Element(FIRST);

        CoroutineContext both = first.plus(second);
        assertEquals(Arrays.asList(first, second), elements(both));
        assertSame(first, both.get(FIRST));
        assertSame(second, both.get(SECOND));

        // The right side wins for a key both hold.
        CoroutineContext replaced = both.plus(replacement);
        assertSame(replacement, replaced.get(FIRST));
        assertSame(second, replaced.get(SECOND));
        // The replacement takes the old element's place, so there are still two elements.
        assertEquals(2, elements(replaced).size());

        // Removing one of two keys returns the remaining element itself, not a one-element
        // wrapper.
        assertSame(second, both.minusKey(FIRST));
        assertSame(EmptyCoroutineContext.INSTANCE, both.minusKey(FIRST).minusKey(SECOND));
        assertSame(first, first.minusKey(SECOND));
        assertSame(EmptyCoroutineContext.INSTANCE, first.minusKey(FIRST));
    }

    @Test
    public void polymorphicKeyMatchesItsBaseKeyAndCast() {
        // Its base key is FIRST, and its cast function accepts only a SpecialElement.
        AbstractCoroutineContextKey special = new AbstractCoroutineContextKey(FIRST, e -> e instanceof SpecialElement ? e : null) { };
        assertTrue(special.isSubKey(FIRST));
        assertTrue(special.isSubKey(special));
        assertFalse(special.isSubKey(SECOND));

        SpecialElement element = new SpecialElement(FIRST);
        CoroutineContext context = new Element(SECOND).plus(element);
        // The element stored under FIRST passes the cast, so get returns it.
        assertSame(element, context.get(special));
        // A plain Element under FIRST fails the cast, so the lookup finds nothing.
        assertNull(new Element(FIRST).get(special));
        // Removing by the polymorphic key drops the special element and leaves the SECOND one.
        assertEquals(1, elements(context.minusKey(special)).size());
    }

    @Test
    public void startingACoroutineResumesCompletionWithTheBlocksResult() {
        List<Object> results = new ArrayList<>();
        // The completion records every value it is resumed with.
        Continuation completion = results::add;
        // A block that returns a value completes straight away, here with "done" + "!".
        ContinuationKt.startCoroutine((receiver, cont) -> receiver + "!", "done", completion);
        assertEquals(Arrays.asList("done!"), results);

        // A block that suspends resumes the completion itself later.
        List<Continuation> suspended = new ArrayList<>();
        ContinuationKt.startCoroutine((receiver, cont) -> {
            suspended.add((Continuation) cont);
            // The marker tells the starter that the block will resume later, so the completion is
            // not called now.
            return CoroutineIntrinsics.suspendedMarker();
        }, "later", completion);
        assertEquals(1, results.size());
        // Resuming the continuation the block captured passes the value on to the completion.
        suspended.get(0).resumeWith("resumed");
        assertEquals(Arrays.asList("done!", "resumed"), results);
    }
}
