/*
 * Records the page's parameters as JSON text through YodaUtils.reportLog under "yoda" and
 * "client_log", then answers success.
 */
package lib.core.hybrid.function;

import app.web.util.YodaUtils;

import com.kwai.yoda.bridge.YodaBaseWebView;

import org.json.JSONObject;

/** tool.setClientLog: records the page's log entry in the event log. */
public class SetClientLogFunction extends BaseFunction {
    public SetClientLogFunction(YodaBaseWebView webView) {
        super(webView);
    }

    @Override
    public void handler(String namespace, String command, String params, String callbackId) throws Exception {
        // Unparseable parameters are logged as "{}".
        YodaUtils.reportLog("yoda", "client_log", params(params).toString());
        success(callbackId);
    }
}
