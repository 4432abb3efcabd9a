package lib.core.hybrid.function;

import com.kwai.yoda.model.ButtonParams;

import app.web.util.YodaUtils;

import com.kwai.yoda.bridge.YodaBaseWebView;

import org.json.JSONObject;

/** ui.setTitle: shows the title in the title bar. */
public class SetTitleFunction extends BaseFunction {
    public SetTitleFunction(YodaBaseWebView webView) {
        super(webView);
    }

    @Override
    public void handler(String namespace, String command, String params, String callbackId) throws Exception {
        ButtonParams button = new ButtonParams();
        button.mTitle = params(params).optString("title");
        YodaUtils.setTitleButton(mWebView, button);
        success(callbackId);
    }
}
