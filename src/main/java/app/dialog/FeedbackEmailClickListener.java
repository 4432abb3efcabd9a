/*
 * Opens an email app through an ACTION_SENDTO mailto intent with a Feedback subject, then logs a
 * RateDisLike analytics event.
 */
package app.dialog;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.common.util.AppUtils;
import app.mv.util.Analytics;

import java.util.Map;

/**
 * 处理提升评分对话框邮箱点击
 */
public final class FeedbackEmailClickListener implements View.OnClickListener {

    public final Activity activity;

    public FeedbackEmailClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // startActivity throws when no app can handle the intent; the catch falls back to a toast
        // that shows the address instead.
        try {
            Uri uri = Uri.parse("mailto:support@feedback.example");
            Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
            intent.putExtra(Intent.EXTRA_SUBJECT, "Feedback");
            intent.putExtra(Intent.EXTRA_TEXT, "");
            activity.startActivity(intent);
        } catch (Exception e) {
            AppUtils.showToast("please send to : support@feedback.example");
        }
        // Logged whether or not the intent could be started.
        Analytics.track("RateDisLike", (Map) null);
    }
}
