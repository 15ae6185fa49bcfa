/*
 * Sends current-weather requests for a latitude and longitude through a static RequestQueue and
 * routes each reply to a WeatherCallback via WeatherListenerAdapter. initialize must run before
 * fetch, because fetch locks and fills the queue stored in requestQueue. initialize builds that
 * queue over a disk cache in the app cache directory and an HTTP network stack. It then starts one
 * cache dispatcher thread and one network dispatcher thread per slot of the queue's dispatchers
 * array.
 */
package app.weather;

import android.content.Context;

import callbacks.WeatherCallback;

import net.Network;

import requests.CacheDispatcher;
import requests.NetworkDispatcher;
import requests.RequestQueue;
import requests.RetryPolicy;

import tools.DiskCache;
import tools.HurlStack;
import tools.WeatherRequest;

public final class WeatherClient
{
    public static WeatherClient instance;
    public static RequestQueue requestQueue;
    /** The weather service's base URL: the one setting that the start and tests point elsewhere. */
    public static String baseUrl = System.getProperty("weather.baseUrl", "https://api.openweathermap.org");

    public static void fetch(double latitude, double longitude, WeatherCallback listener)
    {
        // baseUrl is joined before formatting, so only the path supplies the %s slots;
        // units=imperial matches WeatherViewUpdater, which treats temperatures as Fahrenheit and
        // speeds as miles per hour.
        String url = String.format(baseUrl + "/data/2.5/weather?mode=json&lat=%s&lon=%s&units=imperial&lang=en&appid=%s",
                latitude,
                longitude,
                "YOUR_OPENWEATHERMAP_APP_ID");
        WeatherRequest request = new WeatherRequest(url, new WeatherListenerAdapter(listener), new WeatherListenerAdapter(listener));
        request.retryPolicy = new RetryPolicy(0);
        // With shouldCache false here, fetch always takes the network-queue branch below.
        request.shouldCache = false;
        RequestQueue requestQueue = WeatherClient.requestQueue;
        request.requestQueue = requestQueue;
        synchronized (requestQueue.currentRequests)
        {
            requestQueue.currentRequests.add(request);
        }
        // The shared atomic counter gives each queued request the next number, e.g. 1 for the
        // first request after the queue is built.
        request.sequence = requestQueue.sequenceGenerator.incrementAndGet();
        request.addMarker("add-to-queue");
        requestQueue.onRequestAdded();
        // requests that skip the cache go straight to the network queue
        if (!request.shouldCache) {
            requestQueue.networkQueue.add(request);
        } else {
            requestQueue.cacheQueue.add(request);
        }
    }

    public static void initialize(Context context)
    {
        DiskCache cache = new DiskCache(context.getCacheDir());
        Network network = new Network(new HurlStack());
        requestQueue = new RequestQueue(cache, network);
        RequestQueue queue = requestQueue;
        // stop any running dispatchers before starting new ones
        CacheDispatcher cacheDispatcher = queue.cacheDispatcher;
        if (cacheDispatcher != null)
        {
            // quit is set before the interrupt so a dispatcher woken by it already sees the flag.
            cacheDispatcher.quit = true;
            cacheDispatcher.interrupt();
        }
        for (NetworkDispatcher dispatcher : queue.dispatchers)
        {
            if (dispatcher != null)
            {
                dispatcher.quit = true;
                dispatcher.interrupt();
            }
        }
        CacheDispatcher thread = new CacheDispatcher(queue.cacheQueue, queue.networkQueue, queue.cache, queue.delivery);
        queue.cacheDispatcher = thread;
        thread.start();
        // The number of network threads equals the dispatchers array length that RequestQueue
        // sets.
        for (int i = 0; i < queue.dispatchers.length; i++)
        {
            NetworkDispatcher dispatcher = new NetworkDispatcher(queue.networkQueue, queue.network, queue.cache, queue.delivery);
            queue.dispatchers[i] = dispatcher;
            dispatcher.start();
        }
    }
}
