// Stand-in for a Play services remote call: runs against the client and completes the task.
package calls;

import api.ApiClient;
import tasks.PendingTask;

public interface RemoteCall {
    void run(ApiClient client, PendingTask task) throws Exception;
}
