package handler;

// Stands in for the coroutine library's marker interface that ScopedBase carries.
public interface ScopeMarker {
}
