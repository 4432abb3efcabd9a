package lib.core.hybrid.function;

import android.app.Activity;

import com.kwai.yoda.bridge.YodaBaseWebView;

import org.json.JSONObject;

/** webview.backOrClose: goes back in the page history, or closes the screen at its start. */
public class BackOrCloseFunction extends BaseFunction {
    public BackOrCloseFunction(YodaBaseWebView webView) {
        super(webView);
    }

    @Override
    public void handler(String namespace, String command, String params, String callbackId) throws Exception {
        success(callbackId);
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            Activity activity = activity();
            if (activity != null) {
                activity.finish();
            }
        }
    }
}
