// Stand-in for the Play services task failure listener.
package tasks;

public interface FailureCallback extends CompletionListener {
    void onFailure(Exception e);
}
