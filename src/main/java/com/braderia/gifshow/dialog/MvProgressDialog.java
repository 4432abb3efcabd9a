/*
 * Builds a dialog without a title: a horizontal bar over a centred message in a vertical
 * LinearLayout. The caller feeds setProgress and setMessage while the work runs and dismisses the
 * dialog itself.
 */
package com.braderia.gifshow.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/** A dialog with a progress bar (0 to 100) and a message under it, for work that takes a while. */
public class MvProgressDialog extends Dialog {
    private final ProgressBar progressBar;
    private final TextView messageView;

    public MvProgressDialog(Context context) {
        // Theme 0 selects the default dialog theme.
        this(context, 0);
    }

    public MvProgressDialog(Context context, int themeResId) {
        super(context, themeResId);
        // Must run before setContentView, or Android rejects the window feature.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        // The horizontal style draws a determinate bar. With max 100, progress is a percentage, so
        // 3 of 4 steps done is 75.
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setMax(100);
        messageView = new TextView(context);
        messageView.setGravity(Gravity.CENTER);
        // The bar fills the width, and the message takes only the height its text needs.
        layout.addView(progressBar, new LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        layout.addView(messageView);
        setContentView(layout);
    }

    public void setWindowBackground(Drawable drawable) {
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(drawable);
        }
    }

    public void setProgress(int progress) {
        // ProgressBar clamps values outside 0 to 100 to the nearest end.
        progressBar.setProgress(progress);
    }

    public void setMessage(CharSequence message) {
        messageView.setText(message);
    }
}
