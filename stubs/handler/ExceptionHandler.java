package handler;

import m1.g_2;

// Stands in for the coroutine exception handler: a context element, stored under Key, that handles a coroutine's uncaught exception.
public interface ExceptionHandler extends g_2.b_2 {
    g_2.c_2 Key = new g_2.c_2() {
        @Override
        public String toString() {
            return "ExceptionHandler.Key";
        }
    };

    void handleException(g_2 context, Throwable exception) throws ReflectiveOperationException;
}
