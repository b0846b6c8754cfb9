package scope;

// Stands in for the coroutine scope handed to ScopedBase's constructor.
public interface Scope {
}
