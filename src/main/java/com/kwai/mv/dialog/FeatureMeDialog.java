/*
 * Dialog for entering a description tied to a feature id, which stays -1 unless setFeatureId is
 * called. The constructor inflates and sizes the layout, then wires close, submit and text-change
 * listener objects that hold this dialog; the submit button starts disabled. Showing logs a Show
 * analytics event with From set to Detail before the window appears, and both show and dismiss
 * swallow exceptions.
 */
package com.kwai.mv.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.collection.ArrayMap;

import app.main.core.R;
import app.common.util.AppUtils;
import app.main.core.dialog.DescriptionTextWatcher;
import app.dialog.FeatureMeCloseClickListener;
import app.dialog.FeatureMeSubmitClickListener;
import app.mv.util.Analytics;

import java.util.Map;

public class FeatureMeDialog extends Dialog {
  public OnDescriptionSubmitListener listener;
  public EditText descriptionInput;
  public ImageView closeButton;
  public TextView okButton;
  /**
   * Stays -1 until setFeatureId stores a value.
   */
  public long featureId = -1;

  public FeatureMeDialog(@NonNull Context activity) {
    super(activity, R.style.MusicClipDialog);
    Window window = getWindow();
    // Without a window the layout is never inflated, so the view fields stay null and no listener
    // is attached.
    if (window == null) {
      return;
    }

    setContentView(R.layout.dialog_feature_me);
    bindViews();
    window = getWindow();
    if (window != null) {
      WindowManager.LayoutParams lp = window.getAttributes();
      // Width is the screen width minus 90dp, centred on screen.
      lp.width = AppUtils.getScreenWidth() - AppUtils.dpToPx(90f);
      lp.gravity = Gravity.CENTER;
    }
    setCancelable(true);

    closeButton.setOnClickListener(new FeatureMeCloseClickListener(this));
    // Starts disabled, before any text has been entered.
    okButton.setEnabled(false);
    okButton.setOnClickListener(new FeatureMeSubmitClickListener(this));

    descriptionInput.addTextChangedListener(new DescriptionTextWatcher(this));
  }

  public FeatureMeDialog setFeatureId(long featureId) {
    this.featureId = featureId;
    return this;
  }

  @Override public void dismiss() {
    try {
      super.dismiss();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }  @Override public void show() {
    try {
      // Logging comes first inside the try, so the event is recorded even if super.show then
      // fails.
      final Map<String, Object> eventAttributes = new ArrayMap<>();
      eventAttributes.put("From", "Detail");
      Analytics.instance.logEvent("Show", "CompleteDescriptionShow", eventAttributes);
      super.show();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public FeatureMeDialog setListener(OnDescriptionSubmitListener listener) {
    this.listener = listener;
    return this;
  }

  public void bindViews() {
    closeButton = findViewById(R.id.close);
    descriptionInput = findViewById(R.id.description);
    okButton = findViewById(R.id.ok_btn);
  }

  /**
   * The callback carries no arguments, so nothing from the dialog is passed to the receiver.
   */
  public interface OnDescriptionSubmitListener {
    void onDescriptionSubmitted();
  }
}
