// Stand-in for the Play services task executors.
package tasks;

import exec.MainThreadExecutor;

public final class MainExecutors {
    public static final MainThreadExecutor MAIN = new MainThreadExecutor();
}
