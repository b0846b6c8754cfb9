package t1;

// Stands in for Kotlin's function of two arguments.
public interface p_2 {
    Object invoke(Object first, Object second);
}
