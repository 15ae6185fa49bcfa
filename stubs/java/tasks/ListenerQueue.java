// Stand-in for the Play services task listener queue: entries wait here until the task completes.
package tasks;

import java.util.ArrayDeque;

public final class ListenerQueue {
    private final ArrayDeque<ListenerEntry> entries = new ArrayDeque<>();

    public synchronized void enqueue(ListenerEntry entry) {
        entries.add(entry);
    }

    /** Hands every waiting entry the finished task, once. */
    public void flush(PendingTask task) {
        while (true) {
            ListenerEntry entry;
            synchronized (this) {
                entry = entries.poll();
            }
            if (entry == null) {
                return;
            }
            entry.deliver(task);
        }
    }
}
