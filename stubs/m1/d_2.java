package m1;

// Stands in for Kotlin's Continuation: what runs next, resumed with a call's result.
public interface d_2 {
    void resumeWith(Object result);
}
