package handler;

// Stands in for the coroutine library's base of a scope-bound helper that ScopedBase extends; nothing calls its members.
public abstract class AbstractScope {
    protected AbstractScope() {
    }
}
