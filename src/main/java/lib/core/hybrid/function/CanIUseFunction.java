/*
 * Reports, as a canUse boolean, whether the bridge finds a function for the namespace and name the
 * page supplies.
 */
package lib.core.hybrid.function;


import com.kwai.yoda.bridge.YodaBaseWebView;

import org.json.JSONObject;

/** tool.canIUse: whether the bridge answers the namespace and name. */
public class CanIUseFunction extends BaseFunction {
    public CanIUseFunction(YodaBaseWebView webView) {
        super(webView);
    }

    @Override
    public void handler(String namespace, String command, String params, String callbackId) throws Exception {
        JSONObject json = params(params);
        // Absent keys become empty strings, so a call with no params asks the bridge about an
        // empty namespace and name.
        boolean can = mWebView.getJavascriptBridge().getFunction(json.optString("namespace"), json.optString("name")) != null;
        success(callbackId, new JSONObject().put("canUse", can));
    }
}
