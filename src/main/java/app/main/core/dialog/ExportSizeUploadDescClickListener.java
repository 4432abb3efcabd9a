package app.main.core.dialog;

import android.view.View;

import com.kwai.mv.dialog.ChooseExportSizeDialog;

/** A tap on the upload option's text toggles the upload check box, like a tap on the box. */
public class ExportSizeUploadDescClickListener implements View.OnClickListener {
  private final ChooseExportSizeDialog dialog;

  public ExportSizeUploadDescClickListener(ChooseExportSizeDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void onClick(View v) {
    dialog.mvUploadCheckBox.toggle();
  }
}
