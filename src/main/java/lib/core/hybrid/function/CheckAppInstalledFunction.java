/*
 * Tells the page whether a package is installed by asking the package manager for its info and
 * treating a not-found error as absent; an empty identifier fails as bad parameters.
 */
package lib.core.hybrid.function;

import android.content.pm.PackageManager;

import com.kwai.yoda.bridge.YodaBaseWebView;

import org.json.JSONObject;

/** tool.checkAppInstalled: whether the app with the package name ("identifier") is installed. */
public class CheckAppInstalledFunction extends BaseFunction {
    public CheckAppInstalledFunction(YodaBaseWebView webView) {
        super(webView);
    }

    @Override
    public void handler(String namespace, String command, String params, String callbackId) throws Exception {
        String identifier = params(params).optString("identifier");
        if (identifier.isEmpty()) {
            fail(callbackId, RESULT_BAD_PARAMS, "identifier is empty");
            return;
        }
        boolean installed;
        try {
            // The returned info is unused; only whether the lookup throws NameNotFoundException
            // decides the answer.
            mWebView.getContext().getPackageManager().getPackageInfo(identifier, 0);
            installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            installed = false;
        }
        success(callbackId, new JSONObject().put("installed", installed));
    }
}
