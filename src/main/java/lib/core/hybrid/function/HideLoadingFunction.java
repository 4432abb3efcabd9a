/*
 * Dismisses and forgets the loading dialog recorded for the calling web view, then answers success
 * whether or not one was showing.
 */
package lib.core.hybrid.function;

import android.app.Dialog;
import android.webkit.WebView;

import java.util.Map;
import java.util.WeakHashMap;

import com.kwai.yoda.bridge.YodaBaseWebView;

import org.json.JSONObject;

/** ui.hideLoading: takes the loading dialog away. */
public class HideLoadingFunction extends BaseFunction {
    /** The loading dialog each page shows. */
    static final Map<WebView, Dialog> LOADING = new WeakHashMap<>();

    public HideLoadingFunction(YodaBaseWebView webView) {
        super(webView);
    }

    @Override
    public void handler(String namespace, String command, String params, String callbackId) throws Exception {
        hide(mWebView);
        success(callbackId);
    }

    /**
     * remove both fetches the entry and drops it, so a second call finds nothing; the weak keys
     * let a discarded web view's entry go without a call here.
     */
    static void hide(WebView webView) {
        Dialog dialog = LOADING.remove(webView);
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
