// Stand-in for the Play services task continuation: makes the next task's result from a finished task.
package tasks;

public interface Continuation {
    Object then(PendingTask task) throws Exception;
}
