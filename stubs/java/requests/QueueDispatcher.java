// Stand-in for the request queue's worker threads: takes each request from its queue until told to quit.
package requests;

import java.util.concurrent.PriorityBlockingQueue;

import net.ResponseDelivery;
import tools.WeatherRequest;

public abstract class QueueDispatcher extends Thread {
    public final PriorityBlockingQueue<WeatherRequest> queue;
    public final Cache cache;
    public final ResponseDelivery delivery;
    public volatile boolean quit;

    protected QueueDispatcher(String name, PriorityBlockingQueue<WeatherRequest> queue, Cache cache, ResponseDelivery delivery) {
        super(name);
        setDaemon(true);
        this.queue = queue;
        this.cache = cache;
        this.delivery = delivery;
    }

    /** Handles one request taken from the queue. */
    protected abstract void dispatch(WeatherRequest request);

    @Override
    public void run() {
        while (true) {
            WeatherRequest request;
            try {
                request = queue.take();
            } catch (InterruptedException e) {
                // The loop ends only on an interrupt after quit is set; the caller must do both,
                // where Volley's dispatchers offer quit() for this.
                if (quit) {
                    return;
                }
                continue;
            }
            dispatch(request);
        }
    }
}
