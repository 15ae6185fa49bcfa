// Stand-in for the request queue's network thread: performs each request and posts the outcome.
package requests;

import java.util.concurrent.PriorityBlockingQueue;

import net.Network;
import net.ResponseDelivery;
import tools.WeatherRequest;

public final class NetworkDispatcher extends QueueDispatcher {
    public final Network network;

    public NetworkDispatcher(PriorityBlockingQueue<WeatherRequest> queue, Network network, Cache cache, ResponseDelivery delivery) {
        super("NetworkDispatcher", queue, cache, delivery);
        this.network = network;
    }

    @Override
    protected void dispatch(WeatherRequest request) {
        request.addMarker("network-queue-take");
        // There is no check for cancellation and no retry here; Volley skips canceled requests,
        // and its network retries under the RetryPolicy.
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
