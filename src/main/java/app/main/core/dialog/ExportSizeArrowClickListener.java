package app.main.core.dialog;

import android.view.View;

import com.kwai.mv.dialog.ChooseExportSizeDialog;

/** A tap on the tip's arrow hides the tip and the arrow. */
public class ExportSizeArrowClickListener implements View.OnClickListener {
  private final ChooseExportSizeDialog dialog;

  public ExportSizeArrowClickListener(ChooseExportSizeDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void onClick(View v) {
    dialog.hideArrowAndTips();
  }
}
