// Stand-in for the request queue: holds the queues and dispatcher threads that WeatherClient starts.
package requests;

import android.os.Handler;
import android.os.Looper;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.atomic.AtomicInteger;

import net.Network;
import net.ResponseDelivery;
import tools.WeatherRequest;

public final class RequestQueue {
    /**
     * Unlike Volley's RequestQueue, this one has no start, add or stop; its user fills the queues
     * and starts the dispatchers.
     */
    public final Set<WeatherRequest> currentRequests = new HashSet<>();
    public final AtomicInteger sequenceGenerator = new AtomicInteger();
    public final PriorityBlockingQueue<WeatherRequest> cacheQueue = new PriorityBlockingQueue<>();
    public final PriorityBlockingQueue<WeatherRequest> networkQueue = new PriorityBlockingQueue<>();
    public final Cache cache;
    public final Network network;
    public final ResponseDelivery delivery = new ResponseDelivery(new Handler(Looper.getMainLooper()));
    public final NetworkDispatcher[] dispatchers = new NetworkDispatcher[4];
    public CacheDispatcher cacheDispatcher;

    public RequestQueue(Cache cache, Network network) {
        this.cache = cache;
        this.network = network;
    }

    /** Hook for request event listeners; none are registered here. */
    public void onRequestAdded() {
    }

    /** Called by a request once its response or error has been delivered. */
    public void finish(WeatherRequest request) {
        synchronized (currentRequests) {
            currentRequests.remove(request);
        }
    }
}
