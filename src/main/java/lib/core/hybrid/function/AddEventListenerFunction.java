/*
 * Registers the calling web view with the shared event dispatcher for one event type, and rejects
 * a call with no type before the dispatcher is touched.
 */
package lib.core.hybrid.function;

import app.sdk.webview.event.EventDispatcher;

import com.kwai.yoda.bridge.YodaBaseWebView;

import org.json.JSONObject;

/** event.addEventListener: the page listens for native events of the type. */
public class AddEventListenerFunction extends BaseFunction {
    public AddEventListenerFunction(YodaBaseWebView webView) {
        super(webView);
    }

    @Override
    public void handler(String namespace, String command, String params, String callbackId) throws Exception {
        // Missing or malformed params parse to an empty object, and optString then yields an empty
        // string, which the check below rejects.
        String type = params(params).optString("type");
        if (type.isEmpty()) {
            fail(callbackId, RESULT_BAD_PARAMS, "type is empty");
            return;
        }
        EventDispatcher.getInstance().addListener(mWebView, type);
        success(callbackId);
    }
}
