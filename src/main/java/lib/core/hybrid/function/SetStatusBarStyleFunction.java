package lib.core.hybrid.function;

import android.app.Activity;

import app.web.util.YodaUtils;

import com.kwai.yoda.bridge.YodaBaseWebView;

import org.json.JSONObject;

/** ui.setStatusBarStyle: light or dark status bar icons. */
public class SetStatusBarStyleFunction extends BaseFunction {
    public SetStatusBarStyleFunction(YodaBaseWebView webView) {
        super(webView);
    }

    @Override
    public void handler(String namespace, String command, String params, String callbackId) throws Exception {
        String style = params(params).optString("style");
        if (!"light".equals(style) && !"dark".equals(style)) {
            fail(callbackId, RESULT_BAD_PARAMS, "style must be light or dark");
            return;
        }
        mWebView.getRunTimeState().statusBarColorType = style;
        Activity activity = activity();
        if (activity != null) {
            YodaUtils.setStatusBarTransparent(activity, "dark".equals(style));
        }
        success(callbackId);
    }
}
