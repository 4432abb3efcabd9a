package lib.core.hybrid.function;

import app.web.util.YodaUtils;
import lib.core.hybrid.model.TopBarStyle;

import com.kwai.yoda.bridge.YodaBaseWebView;

import org.json.JSONObject;

/** ui.setTopBarStyle: the title bar's position and colours. */
public class SetTopBarStyleFunction extends BaseFunction {
    public SetTopBarStyleFunction(YodaBaseWebView webView) {
        super(webView);
    }

    @Override
    public void handler(String namespace, String command, String params, String callbackId) throws Exception {
        JSONObject json = params(params);
        TopBarStyle style = new TopBarStyle();
        style.mPosition = json.optString("position", null);
        style.mBackgroundColor = json.optString("backgroundColor", null);
        style.mBorderBottomColor = json.optString("borderBottomColor", null);
        style.mStatusBarColorType = json.optString("statusBarColorType", null);
        YodaUtils.applyTopBar(mWebView, style);
        success(callbackId);
    }
}
