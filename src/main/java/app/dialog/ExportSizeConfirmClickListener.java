/*
 * On a click, calls the export-size dialog's hideArrowAndTips and nothing else, the same action
 * the dismiss-click listener takes.
 */
package app.dialog;

import android.view.View;

import com.kwai.mv.dialog.ChooseExportSizeDialog;

/**
 * 处理导出大小选择对话框确定按钮点击
 */
public class ExportSizeConfirmClickListener implements View.OnClickListener {

    public final ChooseExportSizeDialog dialog;

    public ExportSizeConfirmClickListener(ChooseExportSizeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.hideArrowAndTips();
    }
}
