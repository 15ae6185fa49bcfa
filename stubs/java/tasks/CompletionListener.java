// Stand-in for the Play services task listeners: the common type of the success, failure and complete listeners.
package tasks;

public interface CompletionListener {
}
