package m1;

import kotlin.jvm.functions.Function2;

// Stands in for Kotlin's CoroutineContext: a set of elements, one per key.
public interface CoroutineContext {
    Object fold(Object initial, Function2 operation);

    Element get(Key key);

    /** This context with the given one's elements added; its elements win. */
    CoroutineContext plus(CoroutineContext context);

    CoroutineContext minusKey(Key key);

    /** An element of a context, itself a context holding only that element. */
    interface Element extends CoroutineContext {
        Key getKey();

        /** Fold, get, minus and plus of a single element. */
        final class DefaultImpls {
            private DefaultImpls() {
            }

            public static Object fold(Element element, Object initial, Function2 operation) {
                return operation.invoke(initial, element);
            }

            /** The element when the key is its own, or a polymorphic key that matches it. */
            public static Element get(Element element, Key key) {
                // Kotlin's default Element.get only compares the element's own key, while this
                // stub also matches polymorphic keys.
                if (key instanceof AbstractCoroutineContextKey) {
                    AbstractCoroutineContextKey polymorphic = (AbstractCoroutineContextKey) key;
                    return polymorphic.isSubKey(element.getKey()) ? polymorphic.tryCast(element) : null;
                }
                return element.getKey() == key ? element : null;
            }

            public static CoroutineContext minusKey(Element element, Key key) {
                return get(element, key) != null ? EmptyCoroutineContext.INSTANCE : element;
            }

            public static CoroutineContext plus(Element element, CoroutineContext context) {
                return CombinedContext.plus(element, context);
            }
        }
    }

    /** The key an element is stored under. */
    interface Key {
    }
}
