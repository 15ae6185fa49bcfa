// Stand-in for the Play services task success listener.
package tasks;

public interface SuccessCallback extends CompletionListener {
    void onSuccess(Object result);
}
