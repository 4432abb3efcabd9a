/*
 * Forwards an event of a type, with optional data, from the page to the shared event dispatcher
 * for this web view; an empty type is rejected first.
 */
package lib.core.hybrid.function;

import app.sdk.webview.event.EventDispatcher;

import com.kwai.yoda.bridge.YodaBaseWebView;

import org.json.JSONObject;

/** event.dispatchEvent: sends an event of the type (with data) to the page's own listeners. */
public class DispatchEventFunction extends BaseFunction {
    public DispatchEventFunction(YodaBaseWebView webView) {
        super(webView);
    }

    @Override
    public void handler(String namespace, String command, String params, String callbackId) throws Exception {
        JSONObject json = params(params);
        String type = json.optString("type");
        if (type.isEmpty()) {
            fail(callbackId, RESULT_BAD_PARAMS, "type is empty");
            return;
        }
        // opt returns the raw value, so an object, array or number is sent as its JSON text, such
        // as {"a":1}; an absent key sends null.
        Object data = json.opt("data");
        EventDispatcher.getInstance().dispatch(mWebView, type, data == null ? null : data.toString());
        success(callbackId);
    }
}
