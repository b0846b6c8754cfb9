package channels;

// Stands in for the coroutine library's receive channel: the values it gives, in order, until it ends.
public interface ReceiveSource {
    /** False once the source has ended and given all of its values. */
    boolean hasNext();

    Object next();
}
