/*
 * Shows a full-screen loading dialog whose image spins while it is visible. The constructor
 * inflates the layout, finds the back button and the spinner, and attaches the caller's listener
 * to the button. The hardware back key is routed to that same listener. show starts the spin; hide
 * and dismiss end a running spin and clear it, so the next show builds a new animator.
 */
package com.kwai.mv.edit;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import app.Ids;
import app.LayoutIds;
import app.mv.core.StyleIds;

import androidx.annotation.NonNull;

public class EditLoadingDialog extends Dialog {
    public ObjectAnimator animator;
    public ImageView backButton;
    public ImageView loadingView;

    public EditLoadingDialog(@NonNull Context context, View.OnClickListener onClickListener) {
        super(context, StyleIds.transparentDialog);
        setContentView(LayoutIds.dialog_edit_loading);
        // Touches outside the dialog do not close it; the back key is handled by onBackPressed
        // below.
        setCancelable(false);
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams attributes = window.getAttributes();
            // The window fills the screen.
            attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
            attributes.height = WindowManager.LayoutParams.MATCH_PARENT;
            attributes.horizontalMargin = 0.0f;
            attributes.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        }
        // Must run before the listener is attached, because backButton is null until the views are
        // found; the layout must contain both ids.
        initViews();
        this.backButton.setOnClickListener(onClickListener);
    }

    public void initViews() {
        this.backButton = (ImageView) findViewById(Ids.back_btn);
        this.loadingView = (ImageView) findViewById(Ids.iv_loading);
    }

    @Override
    public void dismiss() {
        try {
            super.dismiss();
            // Only a running animator is ended and cleared; any Exception from closing is printed,
            // not thrown to the caller.
            if (this.animator != null && this.animator.isRunning()) {
                this.animator.end();
                this.animator = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void hide() {
        try {
            super.hide();
            if (this.animator != null && this.animator.isRunning()) {
                this.animator.end();
                this.animator = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // Sends the hardware back key through the button, so the one listener handles both the
        // on-screen and the hardware back.
        this.backButton.performClick();
    }

    @Override
    public void show() {
        try {
            super.show();
            // A spin that is still running is left alone, so repeated show calls never stack two
            // animators on the same view.
            if (this.animator == null || !this.animator.isRunning()) {
                this.animator = ObjectAnimator.ofFloat(this.loadingView, "rotation", 0.0f, 360.0f);
                this.animator.setDuration(1000);
                this.animator.setInterpolator(new LinearInterpolator());
                // One full turn every 1000 ms at constant speed, forever.
                this.animator.setRepeatCount(ValueAnimator.INFINITE);
                this.animator.setRepeatMode(ValueAnimator.RESTART);
                this.animator.start();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
