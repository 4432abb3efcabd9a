/*
 * Sets the web view's over-scroll mode from the page's "bounceStyle", where only "none" switches
 * it off.
 */
package lib.core.hybrid.function;

import android.view.View;

import com.kwai.yoda.bridge.YodaBaseWebView;

import org.json.JSONObject;

/** ui.setBounceStyle: "none" turns the over-scroll glow off. */
public class SetBounceStyleFunction extends BaseFunction {
    public SetBounceStyleFunction(YodaBaseWebView webView) {
        super(webView);
    }

    @Override
    public void handler(String namespace, String command, String params, String callbackId) throws Exception {
        String style = params(params).optString("bounceStyle");
        // Any other value, a missing one included, sets OVER_SCROLL_ALWAYS instead of keeping the
        // current mode.
        mWebView.setOverScrollMode("none".equals(style) ? View.OVER_SCROLL_NEVER : View.OVER_SCROLL_ALWAYS);
        success(callbackId);
    }
}
