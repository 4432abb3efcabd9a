/*
 * Answers the page's network-type query with a success reply that carries the value YodaUtils
 * reports for the view's context under "net".
 */
package lib.core.hybrid.function;

import app.web.util.YodaUtils;

import com.kwai.yoda.bridge.YodaBaseWebView;

import org.json.JSONObject;

/** system.getNetworkType: "WIFI", "MOBILE" or "NONE". */
public class NetworkTypeFunction extends BaseFunction {
    public NetworkTypeFunction(YodaBaseWebView webView) {
        super(webView);
    }

    @Override
    public void handler(String namespace, String command, String params, String callbackId) throws Exception {
        // success() adds "result" 1 to this object before it goes back to the page.
        success(callbackId, new JSONObject().put("net", YodaUtils.getNetworkType(mWebView.getContext())));
    }
}
