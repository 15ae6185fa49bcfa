// Stand-in for the request queue's network thread: performs each request and posts the outcome.
package requests;

import java.util.concurrent.PriorityBlockingQueue;

import net.Network;
import net.ResponseDelivery;
import tools.WeatherRequest;

public final class NetworkDispatcher extends Thread {
    public final PriorityBlockingQueue<WeatherRequest> queue;
    public final Network network;
    public final Cache cache;
    public final ResponseDelivery delivery;
    public volatile boolean quit;

    public NetworkDispatcher(PriorityBlockingQueue<WeatherRequest> queue, Network network, Cache cache, ResponseDelivery delivery) {
        super("NetworkDispatcher");
        setDaemon(true);
        this.queue = queue;
        this.network = network;
        this.cache = cache;
        this.delivery = delivery;
    }

    @Override
    public void run() {
        while (true) {
            WeatherRequest request;
            try {
                request = queue.take();
            } catch (InterruptedException e) {
                if (quit) {
                    return;
                }
                continue;
            }
            request.addMarker("network-queue-take");
            try {
                byte[] data = network.performRequest(request);
                if (request.shouldCache) {
                    cache.put(request.url, data);
                }
                delivery.postResponse(request, request.parse(data));
            } catch (Exception e) {
                delivery.postError(request, e);
            }
        }
    }
}
