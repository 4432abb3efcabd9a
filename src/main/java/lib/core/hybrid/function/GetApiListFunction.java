/*
 * Lists every function name the web view's bridge reports, copied into a JSON array under apiList.
 */
package lib.core.hybrid.function;

import org.json.JSONArray;

import com.kwai.yoda.bridge.YodaBaseWebView;

import org.json.JSONObject;

/** tool.getApiList: the "namespace.command" names the bridge answers. */
public class GetApiListFunction extends BaseFunction {
    public GetApiListFunction(YodaBaseWebView webView) {
        super(webView);
    }

    @Override
    public void handler(String namespace, String command, String params, String callbackId) throws Exception {
        // An empty set of names still succeeds, with an empty array.
        JSONArray list = new JSONArray();
        for (String name : mWebView.getJavascriptBridge().getFunctionNames()) {
            list.put(name);
        }
        success(callbackId, new JSONObject().put("apiList", list));
    }
}
