/*
 * On a click, opens the app market through AppRedirect and then logs a RateLike analytics event
 * with no parameters.
 */
package app.dialog;

import android.view.View;

import app.mv.util.Analytics;
import app.util.AppRedirect;

import java.util.Map;

/**
 * 处理提升评分对话框喜欢点击
 */
public final class RateLikeClickListener implements View.OnClickListener {

    @Override
    public void onClick(View v) {
        AppRedirect.Companion.openMarket();
        Analytics.track("RateLike", (Map) null);
    }
}
