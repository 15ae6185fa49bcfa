// Stand-in for the request queue's network: runs a request through the HTTP stack, retrying per its policy.
package net;

import java.io.IOException;

import tools.HurlStack;
import tools.WeatherRequest;

public final class Network {
    public final HurlStack stack;

    public Network(HurlStack stack) {
        this.stack = stack;
    }

    public byte[] performRequest(WeatherRequest request) throws IOException {
        int retries = request.retryPolicy == null ? 0 : request.retryPolicy.maxRetries;
        int timeout = request.retryPolicy == null ? 10000 : request.retryPolicy.timeoutMs;
        while (true) {
            try {
                return stack.get(request.url, timeout);
            } catch (IOException e) {
                // Every IOException is retried at the same timeout; a request queue's network
                // retries only timeouts, lengthening each.
                if (retries-- <= 0) {
                    throw e;
                }
                request.addMarker("retry");
            }
        }
    }
}
