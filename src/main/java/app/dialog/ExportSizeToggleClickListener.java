/*
 * Inverts the export-size dialog's upload check box on each click of the view it is attached to,
 * firing any change listener on that box.
 */
package app.dialog;

import android.view.View;

import com.kwai.mv.dialog.ChooseExportSizeDialog;

/**
 * 处理导出大小选择对话框上传开关点击
 */
public class ExportSizeToggleClickListener implements View.OnClickListener {

    public final ChooseExportSizeDialog dialog;

    public ExportSizeToggleClickListener(ChooseExportSizeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.mvUploadCheckBox.setChecked(!dialog.mvUploadCheckBox.isChecked());
    }
}
