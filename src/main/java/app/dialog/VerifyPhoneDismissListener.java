/*
 * On dismissal of the verification-code dialog, reports a user cancellation to its login callback
 * when canSubmit is set and a callback exists.
 */
package app.dialog;

import android.content.DialogInterface;

import com.kwai.mv.dialog.VerifyPhoneDialog;

/**
 * 处理登录选择对话框输入验证码取消
 */
public class VerifyPhoneDismissListener implements DialogInterface.OnDismissListener {

    public final VerifyPhoneDialog dialog;

    public VerifyPhoneDismissListener(VerifyPhoneDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Uses the stored field; the dialog parameter shadows it and is not used.
        if (this.dialog.canSubmit && this.dialog.loginCallback != null) {
            this.dialog.loginCallback.onCancel("Phone login cancel by user,"+ "EnterVerifyCode");
        }
    }
}
