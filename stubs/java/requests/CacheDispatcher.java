// Stand-in for the request queue's cache thread: answers from the cache, else passes to the network queue.
package requests;

import java.util.concurrent.PriorityBlockingQueue;

import net.ResponseDelivery;
import tools.WeatherRequest;

public final class CacheDispatcher extends QueueDispatcher {
    public final PriorityBlockingQueue<WeatherRequest> networkQueue;

    public CacheDispatcher(PriorityBlockingQueue<WeatherRequest> cacheQueue, PriorityBlockingQueue<WeatherRequest> networkQueue,
            Cache cache, ResponseDelivery delivery) {
        super("CacheDispatcher", cacheQueue, cache, delivery);
        this.networkQueue = networkQueue;
    }

    @Override
    protected void dispatch(WeatherRequest request) {
        request.addMarker("cache-queue-take");
        byte[] data = cache.get(request.url);
        // Any cached body is served as it is; Volley's CacheDispatcher also checks whether the
        // entry has expired or needs refreshing.
        if (data == null) {
            networkQueue.add(request);
        } else {
            delivery.postResponse(request, request.parse(data));
        }
    }
}
