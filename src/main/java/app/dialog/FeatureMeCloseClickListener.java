/*
 * Dismisses the FeatureMeDialog on each click and does nothing else, so closing sends no request
 * and no feedback report.
 */
package app.dialog;

import android.view.View;

import com.kwai.mv.dialog.FeatureMeDialog;

/**
 * 处理功能预约对话框点击关闭
 */
public class FeatureMeCloseClickListener implements View.OnClickListener {

    public final FeatureMeDialog dialog;

    public FeatureMeCloseClickListener(FeatureMeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
