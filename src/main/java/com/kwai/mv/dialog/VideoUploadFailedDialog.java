/*
 * Shows a full-width banner at the top of the screen with a cover thumbnail, a message, and retry
 * and close buttons, and hides itself five seconds after showing. Retry calls the listener before
 * dismissing. Dismissing by either button or the timer first cancels the pending auto-hide on the
 * main-thread handler.
 */
package com.kwai.mv.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import app.common.util.AppUtils;
import app.mv.core.StyleIds;

import app.BaseTask;
import app.Ids;
import app.LayoutIds;
import app.mv.core.StyleIds;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import java.io.File;

public class VideoUploadFailedDialog extends Dialog {

  public ImageView imageView;
  public TextView messageView;
  public ImageView retryButton;
  public ImageView closeButton;
  /**
   * A main-looper handler that holds only the auto-hide task, so clearing all its callbacks is
   * enough to cancel it.
   */
  public Handler handler = new Handler(Looper.getMainLooper());

  public VideoUploadFailedDialog(Context context, File cover, String message,
      RetryListener listener) {
    super(context, StyleIds.transparentDialog);
    if (getWindow() == null) {
      return;
    }
    setContentView(LayoutIds.dialog_video_upload_failed);

    Window window = getWindow();
    if (window != null) {
      window.setWindowAnimations(StyleIds.Theme_SlideOutUp);
      WindowManager.LayoutParams layoutParams = window.getAttributes();
      layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
      // Fixed at 92 dp tall across the full width.
      layoutParams.height = AppUtils.dpToPx(92);
      layoutParams.horizontalMargin = 0;
      layoutParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
    }

    imageView = (ImageView) findViewById(Ids.img);
    messageView = (TextView) findViewById(Ids.msg);
    retryButton = (ImageView) findViewById(Ids.retry);
    closeButton = (ImageView) findViewById(Ids.close);

    // Glide loads the cover file asynchronously, center-cropped into the thumbnail.
    RequestBuilder<Drawable> request = Glide.with(context).asDrawable();
    request.load(cover);
    request.centerCrop().into(imageView);
    messageView.setText(message);

    retryButton.setOnClickListener(v -> {
      if (listener != null) {
        listener.onRetry();
      }
      dismiss();
    });
    closeButton.setOnClickListener(v -> {
      dismiss();
    });
  }

  /**
   * Pending callbacks are removed before hiding, so the delayed auto-hide cannot run against a
   * dismissed dialog; errors are printed.
   */
  @Override public void dismiss() {
    try {
      handler.removeCallbacksAndMessages(null);
      super.dismiss();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override public void show() {
    try {
      super.show();
      // Fires 5000 ms after showing; the isShowing check skips a second dismiss if the dialog was
      // hidden by other means.
      handler.postDelayed(new BaseTask() {
        @Override public void doRun() throws Throwable {
          if (isShowing()) {
            dismiss();
          }
        }
      }, 5000);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Called on a retry tap, before the dialog dismisses.
   */
  public interface RetryListener {

    void onRetry();
  }
}
