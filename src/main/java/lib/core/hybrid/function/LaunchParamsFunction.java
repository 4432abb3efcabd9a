/*
 * Returns the web view's launch model to the page as the success payload, converted field by field
 * with Gson, or an empty payload when no model is set.
 */
package lib.core.hybrid.function;

import com.google.gson.Gson;

import app.core.hybrid.entity.LaunchModel;

import com.kwai.yoda.bridge.YodaBaseWebView;

import org.json.JSONObject;

/** webview.getLaunchParams: the launch model the page was opened with. */
public class LaunchParamsFunction extends BaseFunction {
    public LaunchParamsFunction(YodaBaseWebView webView) {
        super(webView);
    }

    @Override
    public void handler(String namespace, String command, String params, String callbackId) throws Exception {
        LaunchModel model = mWebView.getLaunchModel();
        // Gson writes the model as JSON text that JSONObject then parses; by Gson's defaults, null
        // fields are left out.
        JSONObject data = model == null ? new JSONObject() : new JSONObject(new Gson().toJson(model));
        success(callbackId, data);
    }
}
