package lib.core.hybrid.function;

import android.app.Activity;
import android.app.ProgressDialog;

import com.kwai.yoda.bridge.YodaBaseWebView;

import org.json.JSONObject;

/** ui.showLoading: a loading dialog over the page until ui.hideLoading. */
public class ShowLoadingFunction extends BaseFunction {
    public ShowLoadingFunction(YodaBaseWebView webView) {
        super(webView);
    }

    @Override
    public void handler(String namespace, String command, String params, String callbackId) throws Exception {
        Activity activity = activity();
        if (activity == null || activity.isFinishing()) {
            fail(callbackId, RESULT_UNAVAILABLE, "no screen");
            return;
        }
        HideLoadingFunction.hide(mWebView);
        ProgressDialog dialog = new ProgressDialog(activity);
        dialog.setMessage(params(params).optString("title", ""));
        dialog.setCancelable(false);
        dialog.show();
        HideLoadingFunction.LOADING.put(mWebView, dialog);
        success(callbackId);
    }
}
