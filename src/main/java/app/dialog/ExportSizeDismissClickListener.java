/*
 * On a click, calls the export-size dialog's hideArrowAndTips and does nothing more; its body
 * matches the confirm-click listener.
 */
package app.dialog;

import android.view.View;

import com.kwai.mv.dialog.ChooseExportSizeDialog;

/**
 * 处理导出大小选择对话框取消点击
 */
public class ExportSizeDismissClickListener implements View.OnClickListener {

    public final ChooseExportSizeDialog dialog;

    public ExportSizeDismissClickListener(ChooseExportSizeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.hideArrowAndTips();
    }
}
