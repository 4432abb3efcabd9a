/*
 * Shows a centered rating prompt with a message, two text buttons, a close button and a tappable
 * rating area, set up through chained setters that each return the dialog. Each click handler runs
 * the caller's listener, if there is one, and then dismisses. Showing starts the rating image's
 * frame animation and dismissing stops it.
 */
package com.kwai.mv.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import app.common.util.AppUtils;

import app.Ids;
import app.LayoutIds;
import app.mv.core.StyleIds;

import androidx.annotation.NonNull;

public class RateDialog extends Dialog {

  public ImageView closeButton;
  public ImageView rateImage;
  public View rateClick;
  public TextView messageText;
  public TextView leftButton;
  public TextView rightButton;

  /**
   * Uses the same style as the music clip dialog; with no window it returns before inflating, so
   * the view fields stay unset.
   */
  public RateDialog(@NonNull Context context) {
    super(context, StyleIds.MusicClipDialog);
    if (getWindow() == null) {
      return;
    }
    setContentView(LayoutIds.dialog_rate);

    initViews();

    Window window = getWindow();
    if (window != null) {
      WindowManager.LayoutParams layoutParams = window.getAttributes();
      // The width is the screen width less 90 dp, centered on screen.
      layoutParams.width = AppUtils.getScreenWidth() - AppUtils.dpToPx(90);
      layoutParams.gravity = Gravity.CENTER;
    }
  }

  public RateDialog setMessage(String message) {
    messageText.setText(message);
    return this;
  }

  /**
   * The listener may be null and the button still dismisses; calling again replaces the previous
   * handler.
   */
  public RateDialog setLeftButton(String text, View.OnClickListener onClickListener) {
    leftButton.setText(text);
    leftButton.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        if (onClickListener != null) {
          onClickListener.onClick(v);
        }
        dismiss();
      }
    });
    return this;
  }

  public RateDialog setRightButton(String text, View.OnClickListener onClickListener) {
    rightButton.setText(text);
    rightButton.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        if (onClickListener != null) {
          onClickListener.onClick(v);
        }
        dismiss();
      }
    });
    return this;
  }

  public RateDialog setCloseListener(View.OnClickListener onClickListener) {
    closeButton.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        if (onClickListener != null) {
          onClickListener.onClick(v);
        }
        dismiss();
      }
    });
    return this;
  }

  public RateDialog setRateClickListener(View.OnClickListener onClickListener) {
    rateClick.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        if (onClickListener != null) {
          onClickListener.onClick(v);
        }
        dismiss();
      }
    });
    return this;
  }

  /**
   * Controls only cancel by the back button; the buttons dismiss regardless.
   */
  public RateDialog setDismissable(boolean canDismiss) {
    setCancelable(canDismiss);
    return this;
  }

  /**
   * Stops the animation after hiding; a background that is not an AnimationDrawable makes the cast
   * throw, which is caught and printed like any other error.
   */
  @Override public void dismiss() {
    try {
      super.dismiss();
      AnimationDrawable animationDrawable = (AnimationDrawable) rateImage.getBackground();
      if (animationDrawable != null && animationDrawable.isRunning()) {
        animationDrawable.stop();
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * super.show runs first, so the animation starts only once the dialog is up; a failed show skips
   * starting it.
   */
  @Override public void show() {
    try {
      super.show();
      AnimationDrawable animationDrawable = (AnimationDrawable) rateImage.getBackground();
      if (animationDrawable != null) {
        animationDrawable.start();
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Must run after setContentView, since every lookup reads the inflated layout.
   */
  public void initViews() {
    closeButton = (ImageView) findViewById(Ids.close);
    rateImage = (ImageView) findViewById(Ids.rate_img);
    rateClick = findViewById(Ids.rate_click);
    messageText = (TextView) findViewById(Ids.text);
    leftButton = (TextView) findViewById(Ids.left_btn);
    rightButton = (TextView) findViewById(Ids.right_btn);
  }
}
