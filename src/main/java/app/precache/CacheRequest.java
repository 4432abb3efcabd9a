/*
 * Holds the URL, headers, main-frame flag, method and tag of a web request, for use by the
 * precache code.
 */
package app.precache;

import android.net.Uri;
import android.webkit.WebResourceRequest;

import java.util.HashMap;
import java.util.Map;

public class CacheRequest {
    public Uri url;
    public Map<String, String> headers;
    public boolean mainFrame;
    public String method;
    public String tag;

    /**
     * Starts with an empty mutable header map, while mainFrame stays false and method and tag stay
     * null.
     */
    public CacheRequest(Uri url) {
        this.url = url;
        this.headers = new HashMap<>();
    }

    public CacheRequest(WebResourceRequest request) {
        this.url = request.getUrl();
        this.headers = request.getRequestHeaders();
        this.mainFrame = request.isForMainFrame();
        this.method = request.getMethod();
    }
}
