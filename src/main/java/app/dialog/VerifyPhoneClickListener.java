/*
 * Sets the verify dialog's canSubmit flag before dismissing, so the dismiss listener that checks
 * that flag then reports a cancel to the login callback.
 */
package app.dialog;

import android.view.View;

import com.kwai.mv.dialog.VerifyPhoneDialog;

/**
 * 处理登录选择对话框停止输入验证码
 */
public class VerifyPhoneClickListener implements View.OnClickListener {

    public final VerifyPhoneDialog dialog;

    public VerifyPhoneClickListener(VerifyPhoneDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.canSubmit = true;
        dialog.dismiss();
    }
}
