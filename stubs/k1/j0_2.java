package k1;

import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Set;

// Stands in for Kotlin's set builder: a set of the given elements, in their order.
public abstract class j0_2 {
    public static Set d(Object[] elements) {
        return new LinkedHashSet<>(Arrays.asList(elements));
    }
}
