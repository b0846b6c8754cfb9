package j1;

// Stands in for Kotlin's Unit: the one value a call without a result gives.
public final class n_2 {
    public static final n_2 a = new n_2();

    private n_2() {
    }

    @Override
    public String toString() {
        return "Unit";
    }
}
