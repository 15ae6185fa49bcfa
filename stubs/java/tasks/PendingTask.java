// Stand-in for the Play services task: completes once with a result or an exception and runs its listeners.
package tasks;

import java.util.concurrent.Executor;

public final class PendingTask {
    public final ListenerQueue listeners = new ListenerQueue();
    private boolean complete;
    private Object result;
    private Exception exception;

    public synchronized boolean isComplete() {
        return complete;
    }

    /**
     * There is no canceled state; a Play services task can also end canceled, and isSuccessful is
     * false for it.
     */
    public synchronized boolean isSuccessful() {
        return complete && exception == null;
    }

    public synchronized Object getResult() {
        if (!complete) {
            throw new IllegalStateException("Task is not yet complete");
        }
        if (exception != null) {
            // Play services throws RuntimeExecutionException, a RuntimeException subclass wrapping
            // the failure; here a plain RuntimeException wraps it.
            throw new RuntimeException(exception);
        }
        return result;
    }

    public synchronized Exception getException() {
        return exception;
    }

    public void setResult(Object value) {
        synchronized (this) {
            if (complete) {
                throw new IllegalStateException("Task is already complete");
            }
            complete = true;
            result = value;
        }
        listeners.flush(this);
    }

    public void setException(Exception e) {
        synchronized (this) {
            if (complete) {
                throw new IllegalStateException("Task is already complete");
            }
            complete = true;
            exception = e;
        }
        listeners.flush(this);
    }

    /** Delivers to entries enqueued after completion. */
    public void notifyIfComplete() {
        if (isComplete()) {
            listeners.flush(this);
        }
    }

    public PendingTask addListener(Executor executor, CompletionListener listener) {
        listeners.enqueue(new ListenerEntry(executor, listener));
        notifyIfComplete();
        return this;
    }

    /** A task that takes the continuation's result (or its exception) once this one completes. */
    public PendingTask continueWith(Executor executor, Continuation continuation) {
        PendingTask next = new PendingTask();
        addListener(executor, (CompleteCallback) done -> {
            try {
                next.setResult(continuation.then(done));
            } catch (Exception e) {
                next.setException(e);
            }
        });
        return next;
    }
}
