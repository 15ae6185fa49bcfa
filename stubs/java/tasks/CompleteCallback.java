// Stand-in for the Play services task complete listener.
package tasks;

public interface CompleteCallback extends CompletionListener {
    void onComplete(PendingTask task);
}
