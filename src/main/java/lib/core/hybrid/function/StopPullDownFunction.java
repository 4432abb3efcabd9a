package lib.core.hybrid.function;

import android.view.ViewParent;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.kwai.yoda.bridge.YodaBaseWebView;

import org.json.JSONObject;

/** ui.stopPullDown: ends the pull-to-refresh spinner around the page. */
public class StopPullDownFunction extends BaseFunction {
    public StopPullDownFunction(YodaBaseWebView webView) {
        super(webView);
    }

    @Override
    public void handler(String namespace, String command, String params, String callbackId) throws Exception {
        ViewParent parent = mWebView.getParent();
        while (parent != null && !(parent instanceof SwipeRefreshLayout)) {
            parent = parent.getParent();
        }
        if (parent != null) {
            ((SwipeRefreshLayout) parent).setRefreshing(false);
        }
        success(callbackId);
    }
}
