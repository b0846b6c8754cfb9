package m1;

import java.util.ArrayList;
import java.util.List;

import t1.p_2;

// Stands in for Kotlin's combined coroutine context: the elements that plus gathered, in order, one per key.
final class CombinedContext implements g_2 {
    private final List<g_2.b_2> elements;

    private CombinedContext(List<g_2.b_2> elements) {
        this.elements = elements;
    }

    /** left with every element of right added; right's element wins for a key both hold. */
    static g_2 plus(g_2 left, g_2 right) {
        return (g_2) right.C(left, (acc, element) -> {
            g_2.b_2 added = (g_2.b_2) element;
            g_2 rest = ((g_2) acc).q(added.getKey());
            List<g_2.b_2> list = new ArrayList<>();
            rest.C(list, (ignored, kept) -> list.add((g_2.b_2) kept));
            list.add(added);
            return list.size() == 1 ? added : new CombinedContext(list);
        });
    }

    @Override
    public Object C(Object initial, p_2 operation) {
        Object acc = initial;
        for (g_2.b_2 element : elements) {
            acc = operation.invoke(acc, element);
        }
        return acc;
    }

    @Override
    public g_2.b_2 a(g_2.c_2 key) {
        for (g_2.b_2 element : elements) {
            g_2.b_2 found = element.a(key);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Override
    public g_2 l(g_2 context) {
        return plus(this, context);
    }

    @Override
    public g_2 q(g_2.c_2 key) {
        List<g_2.b_2> kept = new ArrayList<>();
        for (g_2.b_2 element : elements) {
            if (element.a(key) == null) {
                kept.add(element);
            }
        }
        if (kept.size() == elements.size()) {
            return this;
        }
        return kept.isEmpty() ? h_2.a : kept.size() == 1 ? kept.get(0) : new CombinedContext(kept);
    }

    @Override
    public String toString() {
        return elements.toString();
    }
}
