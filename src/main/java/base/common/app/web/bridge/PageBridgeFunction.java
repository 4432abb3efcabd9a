package base.common.app.web.bridge;

import com.kwai.yoda.bridge.YodaBaseWebView;

import org.json.JSONObject;

/** page.getPageInfo: the page's address and title, and whether there is a page to go back to. */
public class PageBridgeFunction extends BridgeMessage {
    public PageBridgeFunction(YodaBaseWebView webView) {
        super(webView, "page", "getPageInfo");
    }

    @Override
    public void handler(String namespace, String command, String params, String callbackId) throws Exception {
        JSONObject data = new JSONObject()
                .put("url", mWebView.getUrl())
                .put("title", mWebView.getTitle())
                .put("canGoBack", mWebView.canGoBack());
        success(callbackId, data);
    }
}
