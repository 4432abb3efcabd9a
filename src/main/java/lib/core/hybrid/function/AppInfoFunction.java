/*
 * Answers the page with the host app's package name, version name and version code, read from the
 * package manager's entry for the app's own package.
 */
package lib.core.hybrid.function;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.kwai.yoda.bridge.YodaBaseWebView;

import org.json.JSONObject;

/** system.getAppInfo: the app's package name and version. */
public class AppInfoFunction extends BaseFunction {
    public AppInfoFunction(YodaBaseWebView webView) {
        super(webView);
    }

    @Override
    public void handler(String namespace, String command, String params, String callbackId) throws Exception {
        Context context = mWebView.getContext();
        // Flag 0 asks for no extra sections; only the version fields are read from the result.
        PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        JSONObject data = new JSONObject()
                .put("appId", context.getPackageName())
                .put("appVersion", info.versionName)
                .put("appVersionCode", info.versionCode);
        success(callbackId, data);
    }
}
