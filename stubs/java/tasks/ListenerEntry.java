// Stand-in for the Play services task listener entry: runs its listener on its executor once the task is complete.
package tasks;

import java.util.concurrent.Executor;

public final class ListenerEntry {
    public final Executor executor;
    private CompletionListener listener;

    public ListenerEntry(Executor executor, CompletionListener listener) {
        this.executor = executor;
        this.listener = listener;
    }

    public synchronized void cancel() {
        listener = null;
    }

    private synchronized CompletionListener listener() {
        return listener;
    }

    void deliver(final PendingTask task) {
        if (listener() == null) {
            return;
        }
        executor.execute(() -> {
            CompletionListener l = listener();
            if (l == null) {
                return;
            }
            if (l instanceof CompleteCallback) {
                ((CompleteCallback) l).onComplete(task);
            }
            if (task.isSuccessful() && l instanceof SuccessCallback) {
                ((SuccessCallback) l).onSuccess(task.getResult());
            } else if (!task.isSuccessful() && l instanceof FailureCallback) {
                ((FailureCallback) l).onFailure(task.getException());
            }
        });
    }
}
