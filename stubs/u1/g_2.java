package u1;

// Stands in for Kotlin's default-constructor marker: a parameter type that only tells constructors apart.
public final class g_2 {
    private g_2() {
    }
}
