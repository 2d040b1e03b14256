// Stand-in: Play services' task; a result or an exception, set once, and the listeners on it.
package c.d.a.c.l;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

public class k_2<T> {

    private final List<Consumer<? super T>> successListeners = new ArrayList<>();
    private final List<Consumer<? super Exception>> failureListeners = new ArrayList<>();
    private boolean complete;
    private T result;
    private Exception exception;

    /**
     * Called with the result once the task succeeds; at once if it already has.
     */
    public k_2<T> addOnSuccessListener(Consumer<? super T> listener) {
        synchronized (this) {
            if (!complete) {
                successListeners.add(listener);
                return this;
            }
        }
        if (exception == null) {
            listener.accept(result);
        }
        return this;
    }

    /**
     * Called with the exception once the task fails; at once if it already has.
     */
    public k_2<T> addOnFailureListener(Consumer<? super Exception> listener) {
        synchronized (this) {
            if (!complete) {
                failureListeners.add(listener);
                return this;
            }
        }
        if (exception != null) {
            listener.accept(exception);
        }
        return this;
    }

    public synchronized boolean isComplete() {
        return complete;
    }

    /**
     * The result; throws IllegalStateException before completion and wraps the failure in a
     * RuntimeException.
     */
    public synchronized T getResult() {
        if (!complete) {
            throw new IllegalStateException("Task is not yet complete");
        }
        if (exception != null) {
            throw new RuntimeException(exception);
        }
        return result;
    }

    public synchronized Exception getException() {
        return exception;
    }

    public void setResult(T value) {
        finish(value, null);
    }

    public void setException(Exception failure) {
        finish(null, failure);
    }

    private void finish(T value, Exception failure) {
        synchronized (this) {
            if (complete) {
                throw new IllegalStateException("Task is already complete");
            }
            complete = true;
            result = value;
            exception = failure;
        }
        // No listener is added once complete is set, so the lists are read outside the lock.
        if (failure == null) {
            successListeners.forEach(listener -> listener.accept(value));
        } else {
            failureListeners.forEach(listener -> listener.accept(failure));
        }
        successListeners.clear();
        failureListeners.clear();
    }
}
