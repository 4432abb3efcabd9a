/*
 * Answers the page's webview.reload call by reloading the web view.
 */
package base.common.app.web.bridge;

import com.kwai.yoda.bridge.YodaBaseWebView;

/** webview.reload: loads the current page again. */
public class WebViewBridgeFunction extends BridgeMessage {
    public WebViewBridgeFunction(YodaBaseWebView webView) {
        super(webView, "webview", "reload");
    }

    @Override
    public void handler(String namespace, String command, String params, String callbackId) throws Exception {
        // Success goes out before the reload replaces the page that is waiting for it.
        success(callbackId);
        mWebView.reload();
    }
}
