package m1;

// Stands in for Kotlin's Continuation: what runs next, resumed with a call's result.
public interface Continuation {
    void resumeWith(Object result);
}
