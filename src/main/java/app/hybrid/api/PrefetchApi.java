package app.hybrid.api;

import app.hybrid.manager.PrefetchValueProvider;

/** Asking for API prefetches: by the page URL's "prefetchEvents", by JS bridge event or by URL. */
public interface PrefetchApi {
    void prefetchFromQuery(String url);

    void prefetchJsBridge(String event, String params);

    void prefetchUrl(String url, PrefetchValueProvider provider);
}
