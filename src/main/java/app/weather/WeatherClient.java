package app.weather;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;

import androidx.fragment.app.f0_2;

import callbacks.WeatherCallback;

import java.util.HashMap;
import java.util.Set;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.atomic.AtomicInteger;

import net.Network;
import net.ResponseDelivery;

import requests.Cache;
import requests.CacheDispatcher;
import requests.NetworkDispatcher;
import requests.RequestQueue;
import requests.RetryPolicy;

import tools.DiskCache;
import tools.WeatherRequest;

public final class WeatherClient
{
    public static WeatherClient instance;
    public static RequestQueue requestQueue;
    /** The weather service's base URL: the one setting that the start and tests point elsewhere. */
    public static String baseUrl = System.getProperty("weather.baseUrl", "https://api.openweathermap.org");

    /**
     * initialize must run first, because this reads the static requestQueue that it creates.
     */
    public static void fetch(double latitude, double longitude, WeatherCallback listener)
    {
        String url2;
        // The %s conversion of a double goes through Double.toString, so the decimal point stays a
        // dot in any locale. Units are imperial; WeatherViewUpdater converts to metric itself.
        url2 = String.format(baseUrl + "/data/2.5/weather?mode=json&lat=%s&lon=%s&units=imperial&lang=en&appid=%s",
                latitude,
                longitude,
                "YOUR_OPENWEATHERMAP_APP_ID");
        // Both listener arguments wrap the same callback.
        WeatherRequest request = new WeatherRequest(url2, new WeatherListenerAdapter(listener), new WeatherListenerAdapter(listener));
        request.retryPolicy = new RetryPolicy(0);
        request.shouldCache = false;
        RequestQueue requestQueue = WeatherClient.requestQueue;
        request.requestQueue = requestQueue;
        // Locked so that concurrent fetch calls never add to the set at the same time.
        synchronized ((Set) requestQueue.currentRequests)
        {
            ((Set) requestQueue.currentRequests).add(request);
        }
        // An atomic counter gives each request a distinct, increasing sequence number.
        request.sequence = ((AtomicInteger) requestQueue.sequenceGenerator).incrementAndGet();
        request.addMarker("add-to-queue");
        requestQueue.onRequestAdded();
        // requests that skip the cache go straight to the network queue
        if (!request.shouldCache) {
            ((PriorityBlockingQueue) requestQueue.networkQueue).add(request);
        } else {
            ((PriorityBlockingQueue) requestQueue.cacheQueue).add(request);
        }
    }

    public static void initialize(Context context)
    {
        DiskCache cache = new DiskCache(context.getCacheDir());
        Network network = new Network(new f0_2());
        requestQueue = new RequestQueue(cache, network);
        new LruCache<>(50);
        new HashMap<>();
        new HashMap<>();
        new Handler(Looper.getMainLooper());
        RequestQueue queue = requestQueue;
        // stop any running dispatchers before starting new ones
        CacheDispatcher cacheDispatcher = (CacheDispatcher) queue.cacheDispatcher;
        if (cacheDispatcher != null)
        {
            cacheDispatcher.quit = true;
            cacheDispatcher.interrupt();
        }
        for (NetworkDispatcher dispatcher : (NetworkDispatcher[]) queue.dispatchers)
        {
            if (dispatcher != null)
            {
                dispatcher.quit = true;
                dispatcher.interrupt();
            }
        }
        // The cache dispatcher gets both queues and starts before any network dispatcher.
        Thread thread = new CacheDispatcher((PriorityBlockingQueue) queue.cacheQueue, (PriorityBlockingQueue) queue.networkQueue,
                (Cache) queue.cache, (ResponseDelivery) queue.delivery);
        queue.cacheDispatcher = thread;
        thread.start();
        // The dispatchers array length fixes how many network dispatcher threads start; each slot
        // gets a new thread.
        for (int i = 0; i < ((NetworkDispatcher[]) queue.dispatchers).length; i++)
        {
            NetworkDispatcher dispatcher = new NetworkDispatcher((PriorityBlockingQueue) queue.networkQueue, (Network) queue.network,
                    (Cache) queue.cache, (ResponseDelivery) queue.delivery);
            ((NetworkDispatcher[]) queue.dispatchers)[i] = dispatcher;
            dispatcher.start();
        }
    }
}
