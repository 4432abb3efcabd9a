/*
 * Answers success, then finishes the activity that hosts the web view, if unwrapping its context
 * finds one.
 */
package lib.core.hybrid.function;

import android.app.Activity;

import com.kwai.yoda.bridge.YodaBaseWebView;

import org.json.JSONObject;

/** webview.close: closes the web screen. */
public class CloseWebViewFunction extends BaseFunction {
    public CloseWebViewFunction(YodaBaseWebView webView) {
        super(webView);
    }

    @Override
    public void handler(String namespace, String command, String params, String callbackId) throws Exception {
        // The success callback goes out before finish, even when no activity is found, so the page
        // gets success either way.
        Activity activity = activity();
        success(callbackId);
        if (activity != null) {
            activity.finish();
        }
    }
}
