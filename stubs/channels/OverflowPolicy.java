package channels;

// Stands in for the coroutine library's buffer-overflow policy of a channel flow.
public enum OverflowPolicy {
    /** The sender waits until there is room; the default. */
    SUSPEND
}
