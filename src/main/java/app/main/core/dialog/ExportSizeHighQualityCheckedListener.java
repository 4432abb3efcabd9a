package app.main.core.dialog;

import android.widget.CompoundButton;

import com.kwai.mv.dialog.ChooseExportSizeDialog;

/** Checking the high-quality box clears the other two, so one quality is chosen at a time. */
public class ExportSizeHighQualityCheckedListener implements CompoundButton.OnCheckedChangeListener {
  private final ChooseExportSizeDialog dialog;

  public ExportSizeHighQualityCheckedListener(ChooseExportSizeDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    if (isChecked) {
      dialog.mediumQualityCheckBox.setChecked(false);
      dialog.lowQualityCheckBox.setChecked(false);
    }
  }
}
