/*
 * Stores the page's "behavior" string in the web view's run-time state as physicalBackBehavior,
 * then answers success.
 */
package lib.core.hybrid.function;


import com.kwai.yoda.bridge.YodaBaseWebView;

import org.json.JSONObject;

/** ui.setPhysicalBackButtonBehavior: what the back key does; kept in the run-time state. */
public class SetPhysicalBackButtonFunction extends BaseFunction {
    public SetPhysicalBackButtonFunction(YodaBaseWebView webView) {
        super(webView);
    }

    @Override
    public void handler(String namespace, String command, String params, String callbackId) throws Exception {
        // With the null default, a call without "behavior" clears any earlier value instead of
        // storing an empty string.
        mWebView.getRunTimeState().physicalBackBehavior = params(params).optString("behavior", null);
        success(callbackId);
    }
}
