package app.precache;

import okhttp3.Response;

/** A pre-fetched response kept in memory, with the prefetch event that fetched it. */
public class CachedResponse {
    public final String prefetchEvent;
    public final Response response;

    public CachedResponse(String prefetchEvent, Response response) {
        this.prefetchEvent = prefetchEvent;
        this.response = response;
    }
}
