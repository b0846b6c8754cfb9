package m1;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function2;

// Stands in for Kotlin's combined coroutine context: the elements that plus gathered, in order, one per key.
final class CombinedContext implements CoroutineContext {
    private final List<CoroutineContext.Element> elements;

    private CombinedContext(List<CoroutineContext.Element> elements) {
        this.elements = elements;
    }

    /** left with every element of right added; right's element wins for a key both hold. */
    static CoroutineContext plus(CoroutineContext left, CoroutineContext right) {
        // Added elements always go last in insertion order, unlike Kotlin's plus, which also moves
        // the ContinuationInterceptor element to the end.
        return (CoroutineContext) right.fold(left, (acc, element) -> {
            CoroutineContext.Element added = (CoroutineContext.Element) element;
            CoroutineContext rest = ((CoroutineContext) acc).minusKey(added.getKey());
            List<CoroutineContext.Element> list = new ArrayList<>();
            rest.fold(list, (ignored, kept) -> list.add((CoroutineContext.Element) kept));
            list.add(added);
            return list.size() == 1 ? added : new CombinedContext(list);
        });
    }

    @Override
    public Object fold(Object initial, Function2 operation) {
        Object acc = initial;
        for (CoroutineContext.Element element : elements) {
            acc = operation.invoke(acc, element);
        }
        return acc;
    }

    @Override
    public CoroutineContext.Element get(CoroutineContext.Key key) {
        for (CoroutineContext.Element element : elements) {
            CoroutineContext.Element found = element.get(key);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Override
    public CoroutineContext plus(CoroutineContext context) {
        return plus(this, context);
    }

    @Override
    public CoroutineContext minusKey(CoroutineContext.Key key) {
        List<CoroutineContext.Element> kept = new ArrayList<>();
        for (CoroutineContext.Element element : elements) {
            if (element.get(key) == null) {
                kept.add(element);
            }
        }
        if (kept.size() == elements.size()) {
            return this;
        }
        return kept.isEmpty() ? EmptyCoroutineContext.INSTANCE : kept.size() == 1 ? kept.get(0) : new CombinedContext(kept);
    }

    @Override
    public String toString() {
        return elements.toString();
    }
}
