package app.main.core.dialog;

import android.widget.CompoundButton;

import com.kwai.mv.dialog.ChooseExportSizeDialog;

/** Checking the medium-quality box clears the other two, so one quality is chosen at a time. */
public class ExportSizeMediumQualityCheckedListener implements CompoundButton.OnCheckedChangeListener {
  private final ChooseExportSizeDialog dialog;

  public ExportSizeMediumQualityCheckedListener(ChooseExportSizeDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    if (isChecked) {
      dialog.highQualityCheckBox.setChecked(false);
      dialog.lowQualityCheckBox.setChecked(false);
    }
  }
}
