package j1;

// Stands in for Kotlin's Result as a continuation is resumed with it: a successful result is its value.
public final class i_2 {
    public static final a_2 b = new a_2();

    private i_2() {
    }

    /** The successful result holding value. */
    public static Object b(Object value) {
        return value;
    }

    public static final class a_2 {
        private a_2() {
        }
    }
}
