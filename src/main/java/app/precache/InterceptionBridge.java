package app.precache;

import android.webkit.JavascriptInterface;

import com.kwai.yoda.bridge.YodaBaseWebView;

/**
 * The "interception" JS interface: the page's XHR hook (AjaxHelper) hands each POST body here
 * under its id before the request leaves, for the proxy to send on.
 */
public class InterceptionBridge {
    private final YodaBaseWebView mWebView;

    public InterceptionBridge(YodaBaseWebView webView) {
        mWebView = webView;
    }

    @JavascriptInterface
    public void customAjax(String id, String body) {
        if (id != null) {
            mWebView.acquireAjaxHelper().ajaxBodies.put(id, body == null ? "null" : body);
        }
    }
}
