/*
 * OkHttp event listener, created per call, holding the proxy that built it.
 */
package app.precache;

import okhttp3.EventListener;

public class ProxyHandler extends EventListener {
    public final WebViewProxy owner;

    public ProxyHandler(WebViewProxy outer) {
        super();
        owner = outer;
    }
}
