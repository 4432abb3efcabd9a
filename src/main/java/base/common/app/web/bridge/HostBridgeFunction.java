/*
 * Answers the page's host.getHostInfo call with facts about the app around it: the label and
 * package name come from the activity, version and region from AppConfig, and language from the
 * device default.
 */
package base.common.app.web.bridge;

import android.app.Activity;

import com.kwai.yoda.bridge.YodaBaseWebView;

import org.json.JSONObject;

import java.util.Locale;

import app.AppConfig;

/** host.getHostInfo: the app hosting the page: its name, version, region and language. */
public class HostBridgeFunction extends BridgeMessage {
    private final Activity mActivity;

    public HostBridgeFunction(YodaBaseWebView webView, Activity activity) {
        super(webView, "host", "getHostInfo");
        mActivity = activity;
    }

    @Override
    public void handler(String namespace, String command, String params, String callbackId) throws Exception {
        JSONObject data = new JSONObject()
                .put("appName", String.valueOf(mActivity.getApplicationInfo().loadLabel(mActivity.getPackageManager())))
                .put("packageName", mActivity.getPackageName())
                .put("version", AppConfig.versionName)
                .put("region", AppConfig.isInternational ? "international" : "india")
                .put("language", Locale.getDefault().getLanguage());
        success(callbackId, data);
    }
}
