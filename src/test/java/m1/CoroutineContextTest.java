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
    private static final g_2.c_2 FIRST = new g_2.c_2() { };
    private static final g_2.c_2 SECOND = new g_2.c_2() { };

    private static class Element extends a_2 {
        Element(g_2.c_2 key) {
            super(key);
        }
    }

    private static final class SpecialElement extends Element {
        SpecialElement(g_2.c_2 key) {
            super(key);
        }
    }

    private static List<Object> elements(g_2 context) {
        List<Object> list = new ArrayList<>();
        context.C(list, (acc, element) -> list.add(element));
        return list;
    }

    @Test
    public void emptyContextIsTheIdentity() {
        Element element = new Element(FIRST);
        Object initial = new Object();
        assertSame(initial, h_2.a.C(initial, (acc, e) -> null));
        assertNull(h_2.a.a(FIRST));
        assertSame(h_2.a, h_2.a.q(FIRST));
        assertSame(element, h_2.a.l(element));
        assertSame(element, element.l(h_2.a));
    }

    @Test
    public void foldGetPlusAndMinusOnElements() {
        Element first = new Element(FIRST);
        Element second = new Element(SECOND);
        Element replacement = new Element(FIRST);

        g_2 both = first.l(second);
        assertEquals(Arrays.asList(first, second), elements(both));
        assertSame(first, both.a(FIRST));
        assertSame(second, both.a(SECOND));

        // The right side wins for a key both hold.
        g_2 replaced = both.l(replacement);
        assertSame(replacement, replaced.a(FIRST));
        assertSame(second, replaced.a(SECOND));
        assertEquals(2, elements(replaced).size());

        assertSame(second, both.q(FIRST));
        assertSame(h_2.a, both.q(FIRST).q(SECOND));
        assertSame(first, first.q(SECOND));
        assertSame(h_2.a, first.q(FIRST));
    }

    @Test
    public void polymorphicKeyMatchesItsBaseKeyAndCast() {
        b_2 special = new b_2(FIRST, e -> e instanceof SpecialElement ? e : null) { };
        assertTrue(special.a(FIRST));
        assertTrue(special.a(special));
        assertFalse(special.a(SECOND));

        SpecialElement element = new SpecialElement(FIRST);
        g_2 context = new Element(SECOND).l(element);
        assertSame(element, context.a(special));
        assertNull(new Element(FIRST).a(special));
        assertEquals(1, elements(context.q(special)).size());
    }

    @Test
    public void startingACoroutineResumesCompletionWithTheBlocksResult() {
        List<Object> results = new ArrayList<>();
        d_2 completion = results::add;
        f_2.a((receiver, cont) -> receiver + "!", "done", completion);
        assertEquals(Arrays.asList("done!"), results);

        // A block that suspends resumes the completion itself later.
        List<d_2> suspended = new ArrayList<>();
        f_2.a((receiver, cont) -> {
            suspended.add((d_2) cont);
            return CoroutineIntrinsics.suspendedMarker();
        }, "later", completion);
        assertEquals(1, results.size());
        suspended.get(0).resumeWith("resumed");
        assertEquals(Arrays.asList("done!", "resumed"), results);
    }
}
