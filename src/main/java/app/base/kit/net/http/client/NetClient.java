/*
 * Builds one OkHttpClient lazily, with a 15 second connect timeout and a 60 second read timeout,
 * and returns that same client to every caller.
 */
package app.base.kit.net.http.client;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/** The shared HTTP client that file downloads (music, lyrics) go through. */
public final class NetClient {
    private static volatile OkHttpClient client;

    private NetClient() {
    }

    public static OkHttpClient get() {
        // Double-checked locking: the volatile read lets later calls skip the lock, and the second
        // check stops two threads from each building a client.
        if (client == null) {
            synchronized (NetClient.class) {
                if (client == null) {
                    client = new OkHttpClient.Builder()
                            .connectTimeout(15, TimeUnit.SECONDS)
                            .readTimeout(60, TimeUnit.SECONDS)
                            .build();
                }
            }
        }
        return client;
    }
}
