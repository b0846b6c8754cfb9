package m1;

import t1.p_2;

// Stands in for Kotlin's CoroutineContext: a set of elements, one per key.
// C folds the elements, a gets one by key, l adds a context (its elements win), q removes a key.
public interface g_2 {
    Object C(Object initial, p_2 operation);

    b_2 a(c_2 key);

    g_2 l(g_2 context);

    g_2 q(c_2 key);

    /** An element of a context, itself a context holding only that element. */
    interface b_2 extends g_2 {
        c_2 getKey();

        /** Fold, get, minus and plus of a single element. */
        final class a_2 {
            private a_2() {
            }

            public static Object a(b_2 element, Object initial, p_2 operation) {
                return operation.invoke(initial, element);
            }

            /** The element when the key is its own, or a polymorphic key that matches it. */
            public static b_2 b(b_2 element, c_2 key) {
                if (key instanceof m1.b_2) {
                    m1.b_2 polymorphic = (m1.b_2) key;
                    return polymorphic.a(element.getKey()) ? polymorphic.b(element) : null;
                }
                return element.getKey() == key ? element : null;
            }

            public static g_2 c(b_2 element, c_2 key) {
                return b(element, key) != null ? h_2.a : element;
            }

            public static g_2 d(b_2 element, g_2 context) {
                return CombinedContext.plus(element, context);
            }
        }
    }

    /** The key an element is stored under. */
    interface c_2 {
    }
}
