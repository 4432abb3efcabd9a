package app.precache;

public class ProxyHandler extends ProxyListenerBase {
    public final WebViewProxy owner;

    public ProxyHandler(WebViewProxy outer) {
        super();
        owner = outer;
    }
}
