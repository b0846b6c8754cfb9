package handler;

import m1.CoroutineContext;

// Stands in for the coroutine exception handler: a context element, stored under Key, that handles a coroutine's uncaught exception.
public interface ExceptionHandler extends CoroutineContext.Element {
    CoroutineContext.Key Key = new CoroutineContext.Key() {
        @Override
        public String toString() {
            return "ExceptionHandler.Key";
        }
    };

    /**
     * Declares a checked ReflectiveOperationException, while Kotlin's
     * CoroutineExceptionHandler.handleException declares none.
     */
    void handleException(CoroutineContext context, Throwable exception) throws ReflectiveOperationException;
}
