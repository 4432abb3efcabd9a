/*
 * Removes this web view's listener for the event type named by "type" from the shared
 * EventDispatcher, then answers success.
 */
package lib.core.hybrid.function;

import app.sdk.webview.event.EventDispatcher;

import com.kwai.yoda.bridge.YodaBaseWebView;

import org.json.JSONObject;

/** event.removeEventListener: the page stops listening for the type. */
public class RemoveEventListenerFunction extends BaseFunction {
    public RemoveEventListenerFunction(YodaBaseWebView webView) {
        super(webView);
    }

    @Override
    public void handler(String namespace, String command, String params, String callbackId) throws Exception {
        // A missing "type" becomes "" and is passed on as is.
        EventDispatcher.getInstance().removeListener(mWebView, params(params).optString("type"));
        success(callbackId);
    }
}
