// Stand-in for the request queue's network: runs a request through the HTTP stack, retrying per its policy.
package net;

import java.io.IOException;

import androidx.fragment.app.f0_2;
import tools.WeatherRequest;

public final class Network {
    public final f0_2 stack;

    public Network(f0_2 stack) {
        this.stack = stack;
    }

    public byte[] performRequest(WeatherRequest request) throws IOException {
        int retries = request.retryPolicy == null ? 0 : request.retryPolicy.maxRetries;
        int timeout = request.retryPolicy == null ? 10000 : request.retryPolicy.timeoutMs;
        while (true) {
            try {
                return stack.get(request.url, timeout);
            } catch (IOException e) {
                if (retries-- <= 0) {
                    throw e;
                }
                request.addMarker("retry");
            }
        }
    }
}
