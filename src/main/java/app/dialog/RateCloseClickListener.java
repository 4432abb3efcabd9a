/*
 * Logs a RateClose analytics event with no parameters when the rating dialog's close view is
 * clicked.
 */
package app.dialog;

import android.view.View;

import app.mv.util.Analytics;

import java.util.Map;

/**
 * 处理提升评分对话框关闭点击
 */
public final class RateCloseClickListener implements View.OnClickListener {

    @Override
    public void onClick(View v) {
        Analytics.track("RateClose", (Map) null);
    }
}
