/*
 * Records the page's parameters as JSON text through YodaUtils.reportLog under "yoda" and
 * "radar_log", then answers success.
 */
package lib.core.hybrid.function;

import app.web.util.YodaUtils;

import com.kwai.yoda.bridge.YodaBaseWebView;

import org.json.JSONObject;

/** tool.sendRadarLog: records the page's performance entry in the event log. */
public class SendRadarLogFunction extends BaseFunction {
    public SendRadarLogFunction(YodaBaseWebView webView) {
        super(webView);
    }

    @Override
    public void handler(String namespace, String command, String params, String callbackId) throws Exception {
        // Malformed or missing parameters are logged as "{}", since params() falls back to an
        // empty object.
        YodaUtils.reportLog("yoda", "radar_log", params(params).toString());
        success(callbackId);
    }
}
