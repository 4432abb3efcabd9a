/*
 * Opens another app for the page: a link is viewed through an ACTION_VIEW intent, otherwise the
 * package's launcher intent is used, and failure to build or start the intent is reported back.
 */
package lib.core.hybrid.function;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.kwai.yoda.bridge.YodaBaseWebView;

import org.json.JSONObject;

/** tool.launchApp: opens another app by link ("scheme") or package name ("identifier"). */
public class LaunchAppFunction extends BaseFunction {
    public LaunchAppFunction(YodaBaseWebView webView) {
        super(webView);
    }

    @Override
    public void handler(String namespace, String command, String params, String callbackId) throws Exception {
        JSONObject json = params(params);
        String scheme = json.optString("scheme");
        String identifier = json.optString("identifier");
        Context context = mWebView.getContext();
        Intent intent = null;
        // The scheme wins when both are present, and the identifier is then ignored.
        if (!scheme.isEmpty()) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(scheme));
        } else if (!identifier.isEmpty()) {
            // This is null when the package is not installed or has no launcher entry, which leads
            // to the bad-parameters answer below.
            intent = context.getPackageManager().getLaunchIntentForPackage(identifier);
        }
        if (intent == null) {
            fail(callbackId, RESULT_BAD_PARAMS, "nothing to launch");
            return;
        }
        // The new-task flag lets the start work from a context that is not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
            success(callbackId);
        } catch (ActivityNotFoundException e) {
            fail(callbackId, RESULT_FAILED, "no app handles it");
        }
    }
}
