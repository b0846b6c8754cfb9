// Stands in for Google Play services' Task: most tasks here come back already complete, and a
// listener added to one runs at once; a running task keeps its listeners until it finishes.
package com.google.android.gms.tasks;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class Task<T> {
    private T result;
    private Exception exception;
    private boolean complete = true;
    private final List<OnCompleteListener<T>> listeners = new ArrayList<>();

    /** A finished task: successful with the result when the exception is null, failed otherwise. */
    public Task(T result, Exception exception) {
        this.result = result;
        this.exception = exception;
    }

    /** A running task; setResult finishes it. */
    public Task() {
        complete = false;
    }

    public void setResult(T result) {
        this.result = result;
        complete = true;
        for (OnCompleteListener<T> listener : listeners) {
            listener.onComplete(this);
        }
    }

    public boolean isSuccessful() {
        return exception == null;
    }

    public T getResult() {
        if (exception != null) {
            // Play services throws RuntimeExecutionException here, and for a running task, which
            // here returns null.
            throw new IllegalStateException(exception);
        }
        return result;
    }

    public Exception getException() {
        return exception;
    }

    public Task<T> addOnCompleteListener(OnCompleteListener<T> listener) {
        if (complete) {
            listener.onComplete(this);
        } else {
            listeners.add(listener);
        }
        return this;
    }

    public Task<T> addOnCompleteListener(Activity activity, OnCompleteListener<T> listener) {
        return addOnCompleteListener(listener);
    }

    public Task<T> addOnSuccessListener(OnSuccessListener<? super T> listener) {
        // A running task counts as successful and gets null now; Play services waits for the
        // result.
        if (isSuccessful()) {
            listener.onSuccess(result);
        }
        return this;
    }

    public Task<T> addOnFailureListener(OnFailureListener listener) {
        if (!isSuccessful()) {
            listener.onFailure(exception);
        }
        return this;
    }
}
