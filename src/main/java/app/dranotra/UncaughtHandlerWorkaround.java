/*
 * Acts as a coroutine context element registered under ExceptionHandler.Key. On API levels 26 and
 * 27 it passes each exception it receives to the thread's uncaught-exception pre-handler.
 * handleException first checks the SDK level. It then gets the static
 * getUncaughtExceptionPreHandler method through findPreHandler, which caches the reflective lookup
 * in _preHandler. It calls that method to get the handler and, if it is an
 * UncaughtExceptionHandler, calls it with the current thread.
 */
package app.dranotra;

import android.os.Build;

import handler.ExceptionHandler;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import m1.AbstractCoroutineContextElement;
import m1.CoroutineContext;

import org.jetbrains.annotations.Nullable;

// Passes exceptions on to the thread's uncaught-exception pre-handler on API levels 26 and 27
public final class UncaughtHandlerWorkaround extends AbstractCoroutineContextElement implements ExceptionHandler {
    // "this" marks the pre-handler as not looked up yet
    @Nullable
    private volatile Object /*null | Method*/ _preHandler = this;

    public UncaughtHandlerWorkaround() {
        super(ExceptionHandler.Key);
    }

    /**
     * Looks up the method once and stores the Method, or null, in _preHandler; a stored null stops
     * later lookups as well. A concurrent first call just repeats the same lookup and writes the
     * same result.
     */
    private final Method findPreHandler() {
        Object preHandler = _preHandler;
        if (preHandler != this) return (Method) preHandler;
        Method result;
        try {
            result = Thread.class.getDeclaredMethod("getUncaughtExceptionPreHandler");
            // A method that is not public and static is treated as absent, because it is later
            // invoked with a null receiver.
            if (!Modifier.isPublic(result.getModifiers()) || !Modifier.isStatic(result.getModifiers())) {
                result = null;
            }
        } catch (Throwable t) {
            result = null;
        }
        _preHandler = result;
        return result;
    }

    @Override
    public void handleException(CoroutineContext context, Throwable exception) throws IllegalAccessException, InvocationTargetException {
        // Runs only on O (26) through O_MR1 (27); every other level returns before any reflection.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O || Build.VERSION.SDK_INT >= Build.VERSION_CODES.P)
            return;

        Method preHandler = findPreHandler();
        Object handler = preHandler != null ? preHandler.invoke(null) : null;
        Thread.UncaughtExceptionHandler result = handler instanceof Thread.UncaughtExceptionHandler
                ? (Thread.UncaughtExceptionHandler) handler : null;
        if (result != null)
            result.uncaughtException(Thread.currentThread(), exception);
    }
}
