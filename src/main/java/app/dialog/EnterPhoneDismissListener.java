/*
 * Reports a user cancellation to the login callback when the phone-entry login dialog is
 * dismissed, but only while the dialog's thirdPartyEnabled flag is still set and a callback
 * exists.
 */
package app.dialog;

import android.content.DialogInterface;

import app.login.sdk.api.LoginCallback;

import com.kwai.mv.dialog.EnterPhoneWithThirdPlatformDialog;

/**
 * 处理登录选择对话框输入手机号取消
 */
public class EnterPhoneDismissListener implements DialogInterface.OnDismissListener {

    public final EnterPhoneWithThirdPlatformDialog dialog;
    public final LoginCallback loginCallback;

    public EnterPhoneDismissListener(EnterPhoneWithThirdPlatformDialog dialog, LoginCallback loginCallback) {
        this.dialog = dialog;
        this.loginCallback = loginCallback;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The Facebook and Google click handlers clear thirdPartyEnabled before they dismiss, so a
        // dismiss they cause reports no cancel here.
        if (this.dialog.thirdPartyEnabled && this.loginCallback != null) {
            this.loginCallback.onCancel("Phone login cancel by user" + " ," + "EnterPhoneNumber");
        }
    }
}
