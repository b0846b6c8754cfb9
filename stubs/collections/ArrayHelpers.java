package collections;

// Stands in for Kotlin's array helpers.
public final class ArrayHelpers {
    private ArrayHelpers() {
    }

    /** The array's only element, or null when it has none or more than one. */
    public static Object singleOrNull(Object[] array) {
        return array.length == 1 ? array[0] : null;
    }
}
