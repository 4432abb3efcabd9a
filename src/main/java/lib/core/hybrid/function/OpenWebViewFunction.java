/*
 * Reads "url" from the page's parameters and starts another instance of the current screen's own
 * activity class. The new screen gets a LaunchModel for that url in its "model" extra, and the
 * page is then told it succeeded.
 */
package lib.core.hybrid.function;

import android.app.Activity;
import android.content.Intent;

import app.core.hybrid.entity.LaunchModel;

import com.kwai.yoda.bridge.YodaBaseWebView;

import org.json.JSONObject;

/** webview.open: opens the URL in a new web screen of the same kind. */
public class OpenWebViewFunction extends BaseFunction {
    public OpenWebViewFunction(YodaBaseWebView webView) {
        super(webView);
    }

    @Override
    public void handler(String namespace, String command, String params, String callbackId) throws Exception {
        String url = params(params).optString("url");
        Activity activity = activity();
        // optString yields "" for a missing key, so an absent url lands here too, as does a view
        // whose context chain reaches no Activity.
        if (url.isEmpty() || activity == null) {
            fail(callbackId, RESULT_BAD_PARAMS, "url is empty");
            return;
        }
        Intent intent = new Intent(activity, activity.getClass());
        intent.putExtra("model", new LaunchModel(url));
        activity.startActivity(intent);
        success(callbackId);
    }
}
