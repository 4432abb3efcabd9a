/*
 * Modal dialog that lets the user pick one of three export qualities and whether to upload,
 * preselecting the last choice from SettingsStore and saving the new one on confirm. The
 * constructor inflates the layout, binds views and wires row clicks and listener objects. It then
 * checks a box from the stored size code: 2 is medium, 3 is low and any other value is high.
 * Pressing OK stores the size code and upload flag, reports them to the OnSizeChosenListener if
 * one is set, and dismisses. showSaveAlbumTip shows an arrow and tip at most once, hiding them
 * after five seconds through an Rx timer that dismiss disposes.
 */
package com.kwai.mv.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.main.core.R;
import app.common.util.AppUtils;
import app.main.core.dialog.ExportSizeArrowClickListener;
import app.main.core.dialog.ExportSizeHighQualityCheckedListener;
import app.main.core.dialog.ExportSizeLowQualityCheckedListener;
import app.main.core.dialog.ExportSizeMediumQualityCheckedListener;
import app.main.core.dialog.ExportSizeTipsClickListener;
import app.main.core.dialog.ExportSizeUploadDescClickListener;
import app.net.retrofit.RxSchedulers;
import app.util.SettingsStore;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

public class ChooseExportSizeDialog extends Dialog {
  public CheckBox highQualityCheckBox;
  public CheckBox lowQualityCheckBox;
  public CheckBox mediumQualityCheckBox;
  public CheckBox mvUploadCheckBox;
  public OnSizeChosenListener listener;
  public LinearLayout highQualityLayout;
  public LinearLayout lowQualityLayout;
  public LinearLayout mediumQualityLayout;
  public TextView okButton;
  public TextView tvCheckedDesc;
  public ImageView ivArrowUp;
  public TextView tvTips;
  public TextView highQualitySize;
  public TextView lowQualitySize;
  public TextView mediumQualitySize;
  /**
   * Handle for the five-second tip timer; it is null until showSaveAlbumTip starts it and is
   * disposed in dismiss so that the hide callback stops with the dialog.
   */
  public Disposable timerDisposable;

  public ChooseExportSizeDialog(@NonNull Context activity) {
    super(activity, R.style.MusicClipDialog);
    Window window = getWindow();
    // Without a window there is nothing to inflate into, so the dialog stays unbound, every view
    // field stays null and no listener is attached.
    if (window == null) {
      return;
    }

    setContentView(R.layout.dialog_choose_export_size);
    bindViews();
    window = getWindow();
    if (window != null) {
      WindowManager.LayoutParams layoutParams = window.getAttributes();
      // Width is the screen width minus 90dp, centred; for example, a 1080px screen at 3x density
      // gives 1080 - 270 = 810px.
      layoutParams.width = AppUtils.getScreenWidth() - AppUtils.dpToPx(90f);
      layoutParams.gravity = Gravity.CENTER;
    }

    // Tapping a row can only check its box, never uncheck it.
    highQualityLayout.setOnClickListener(v -> {
      highQualityCheckBox.setChecked(true);
    });

    mediumQualityLayout.setOnClickListener(v -> {
      mediumQualityCheckBox.setChecked(true);
    });

    lowQualityLayout.setOnClickListener(v -> {
      lowQualityCheckBox.setChecked(true);
    });

    okButton.setOnClickListener(v -> {
      // Falls back to 1 when no box is checked; the checks run high, medium, low, so a later one
      // overrides, e.g. medium and low both checked gives 3.
      int sizeType = 1;
      if (highQualityCheckBox.isChecked()) {
        sizeType = 1;
      }
      if (mediumQualityCheckBox.isChecked()) {
        sizeType = 2;
      }
      if (lowQualityCheckBox.isChecked()) {
        sizeType = 3;
      }
      // Both choices are stored before the listener is notified, so they are saved even when no
      // listener is set.
      SettingsStore.prefs.edit().putInt("LastChooseExportSize", sizeType).apply();
      SettingsStore.setLastChooseUpload(mvUploadCheckBox.isChecked());
      if (listener != null) {
        listener.onSizeChosen(sizeType, mvUploadCheckBox.isChecked());
      }

      dismiss();
    });

    // The tips text, the arrow and each checkbox get separate listener objects that hold this
    // dialog and can reach its public fields.
    tvTips.setOnClickListener(new ExportSizeTipsClickListener(this));

    ivArrowUp.setOnClickListener(new ExportSizeArrowClickListener(this));

    highQualityCheckBox.setOnCheckedChangeListener(new ExportSizeHighQualityCheckedListener(this));

    mediumQualityCheckBox.setOnCheckedChangeListener(new ExportSizeMediumQualityCheckedListener(this));

    lowQualityCheckBox.setOnCheckedChangeListener(new ExportSizeLowQualityCheckedListener(this));

    int lastSize = SettingsStore.getLastExportSize();
    // The switch puts default first, but Java still matches cases 2 and 3 first: 2 checks medium,
    // 3 checks low, and every other value checks high.
    switch (lastSize) {
      default:
        highQualityCheckBox.setChecked(true);
        break;
      case 2:
        mediumQualityCheckBox.setChecked(true);
        break;
      case 3:
        lowQualityCheckBox.setChecked(true);
        break;
    }
    mvUploadCheckBox.setChecked(SettingsStore.isLastChooseUpload());
    tvCheckedDesc.setOnClickListener(new ExportSizeUploadDescClickListener(this));
    // The one-time tip only appears when upload was the last choice.
    if (SettingsStore.isLastChooseUpload()) {
      showSaveAlbumTip();
    }
  }

  public ChooseExportSizeDialog setListener(OnSizeChosenListener listener) {
    this.listener = listener;
    return this;
  }  @SuppressLint("CheckResult") public void showSaveAlbumTip() {
    // The HasShowSaveAlbumTip flag is set before the tip is shown, so the tip appears at most once
    // while that stored flag persists, even if the dialog closes early.
    boolean hasShowArrow = SettingsStore.prefs.getBoolean("HasShowSaveAlbumTip", false);
    if (hasShowArrow) {
      return;
    }
    SettingsStore.prefs.edit().putBoolean("HasShowSaveAlbumTip", true).apply();
    ivArrowUp.setVisibility(View.VISIBLE);
    tvTips.setVisibility(View.VISIBLE);
    // The timer emits once after five seconds; observeOn moves the hide onto the main scheduler so
    // the views are changed on the UI thread.
    timerDisposable = Observable.timer(5, TimeUnit.SECONDS)
        .observeOn(RxSchedulers.mainScheduler)
        .subscribe(new Consumer<Long>() {
          @Override public void accept(Long aLong) throws Exception {
            hideArrowAndTips();
          }
        });
  }

  @Override public void dismiss() {
    try {
      // The timer is disposed after the window is dismissed; failures are printed instead of
      // thrown, so a dismiss on a detached window does not crash the caller.
      super.dismiss();
      if (timerDisposable != null) {
        timerDisposable.dispose();
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override public void show() {
    try {
      // Exceptions from showing, such as a window token error, are printed and swallowed.
      super.show();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public ChooseExportSizeDialog setLowQualitySizeText(String text) {
    lowQualitySize.setText(text);
    return this;
  }

  public ChooseExportSizeDialog setHighQualitySizeText(String text) {
    highQualitySize.setText(text);
    return this;
  }

  /**
   * Looks up every view by id; the constructor calls it right after setContentView and before any
   * listener is set, because findViewById needs the inflated layout.
   */
  public void bindViews() {
    highQualityLayout = findViewById(R.id.high_quality_layout);
    highQualityCheckBox = findViewById(R.id.high_quality_check_box);
    highQualitySize = findViewById(R.id.high_quality_size);
    mediumQualityLayout = findViewById(R.id.medium_quality_layout);
    mediumQualityCheckBox = findViewById(R.id.medium_quality_check_box);
    mediumQualitySize = findViewById(R.id.medium_quality_size);
    lowQualityLayout = findViewById(R.id.low_quality_layout);
    lowQualityCheckBox = findViewById(R.id.low_quality_check_box);
    lowQualitySize = findViewById(R.id.low_quality_size);
    okButton = findViewById(R.id.ok_btn);
    mvUploadCheckBox = findViewById(R.id.mv_upload_check_box);
    tvCheckedDesc = findViewById(R.id.tv_checked_desc);
    ivArrowUp = findViewById(R.id.iv_arrow_up);
    tvTips = findViewById(R.id.tv_tips);
  }

  public void hideArrowAndTips() {
    // INVISIBLE keeps the views' space in the layout, so hiding them does not shift the rest of
    // the dialog.
    ivArrowUp.setVisibility(View.INVISIBLE);
    tvTips.setVisibility(View.INVISIBLE);
  }

  public ChooseExportSizeDialog setMediumQualitySizeText(String text) {
    mediumQualitySize.setText(text);
    return this;
  }

  /**
   * Receives the size code (1 high, 2 medium, 3 low) and whether the upload box was checked.
   */
  public interface OnSizeChosenListener {
    void onSizeChosen(int size, boolean isUploadEnable);
  }
}
