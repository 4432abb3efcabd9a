package lib.core.hybrid.function;


import com.kwai.yoda.bridge.YodaBaseWebView;

import org.json.JSONObject;

/** ui.setSlideBackBehavior: whether a swipe from the edge leaves the page; kept in the run-time state. */
public class SetSlideBackBehaviorFunction extends BaseFunction {
    public SetSlideBackBehaviorFunction(YodaBaseWebView webView) {
        super(webView);
    }

    @Override
    public void handler(String namespace, String command, String params, String callbackId) throws Exception {
        mWebView.getRunTimeState().slideBackBehavior = params(params).optString("behavior", null);
        success(callbackId);
    }
}
