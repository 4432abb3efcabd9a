package app.main.core.dialog;

import android.view.View;

import com.kwai.mv.dialog.ChooseExportSizeDialog;

/** A tap on the save-to-album tip hides the tip and its arrow. */
public class ExportSizeTipsClickListener implements View.OnClickListener {
  private final ChooseExportSizeDialog dialog;

  public ExportSizeTipsClickListener(ChooseExportSizeDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void onClick(View v) {
    dialog.hideArrowAndTips();
  }
}
