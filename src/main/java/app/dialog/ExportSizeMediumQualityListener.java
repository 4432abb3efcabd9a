/*
 * Checking the medium-quality box of the export-size dialog clears the high and low boxes, keeping
 * at most one quality selected.
 */
package app.dialog;

import android.widget.CompoundButton;

import com.kwai.mv.dialog.ChooseExportSizeDialog;

/**
 * 处理导出大小选择对话框中画质选项勾选
 */
public class ExportSizeMediumQualityListener implements CompoundButton.OnCheckedChangeListener {

    public final ChooseExportSizeDialog dialog;

    public ExportSizeMediumQualityListener(ChooseExportSizeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only a newly checked state acts; clearing this box leaves the others untouched.
        if (isChecked) {
            dialog.highQualityCheckBox.setChecked(false);
            dialog.lowQualityCheckBox.setChecked(false);
        }
    }
}
