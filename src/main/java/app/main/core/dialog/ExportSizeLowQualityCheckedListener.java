package app.main.core.dialog;

import android.widget.CompoundButton;

import com.kwai.mv.dialog.ChooseExportSizeDialog;

/** Checking the low-quality box clears the other two, so one quality is chosen at a time. */
public class ExportSizeLowQualityCheckedListener implements CompoundButton.OnCheckedChangeListener {
  private final ChooseExportSizeDialog dialog;

  public ExportSizeLowQualityCheckedListener(ChooseExportSizeDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    if (isChecked) {
      dialog.highQualityCheckBox.setChecked(false);
      dialog.mediumQualityCheckBox.setChecked(false);
    }
  }
}
