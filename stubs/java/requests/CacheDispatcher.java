// Stand-in for the request queue's cache thread: answers from the cache, else passes to the network queue.
package requests;

import java.util.concurrent.PriorityBlockingQueue;

import net.ResponseDelivery;
import tools.WeatherRequest;

public final class CacheDispatcher extends Thread {
    public final PriorityBlockingQueue<WeatherRequest> cacheQueue;
    public final PriorityBlockingQueue<WeatherRequest> networkQueue;
    public final Cache cache;
    public final ResponseDelivery delivery;
    public volatile boolean quit;

    public CacheDispatcher(PriorityBlockingQueue<WeatherRequest> cacheQueue, PriorityBlockingQueue<WeatherRequest> networkQueue,
            Cache cache, ResponseDelivery delivery) {
        super("CacheDispatcher");
        setDaemon(true);
        this.cacheQueue = cacheQueue;
        this.networkQueue = networkQueue;
        this.cache = cache;
        this.delivery = delivery;
    }

    @Override
    public void run() {
        while (true) {
            WeatherRequest request;
            try {
                request = cacheQueue.take();
            } catch (InterruptedException e) {
                if (quit) {
                    return;
                }
                continue;
            }
            request.addMarker("cache-queue-take");
            byte[] data = cache.get(request.url);
            if (data == null) {
                networkQueue.add(request);
            } else {
                delivery.postResponse(request, request.parse(data));
            }
        }
    }
}
