package t1;

// Stands in for Kotlin's function of one argument.
public interface l {
    Object invoke(Object argument);
}
