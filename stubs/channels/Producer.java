package channels;

import m1.Continuation;

// Stands in for the coroutine library's producer scope: the side of a channel a flow's block sends its values to.
public interface Producer {
    /** Sends value on; gives the suspended marker when the send suspended and will resume cont. */
    Object send(Object value, Continuation cont);
}
