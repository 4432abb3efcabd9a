/*
 * Starts a Facebook login from the phone-entry dialog: closes it, logs a LoginSelect analytics
 * event with From set to the dialog's defaultPhone, then passes a FacebookPlatform to
 * MvUtils.loginWithDialog. Its callback reports each outcome through EventReporter and forwards it
 * to the dialog's loginCallback when one is set.
 */
package app.dialog;

import android.view.View;

import app.login.sdk.api.LoginCallback;
import app.login.sdk.platform.FacebookPlatform;
import app.mv.util.Analytics;
import app.mv.util.MvUtils;
import app.watermark.report.EventReporter;

import com.kwai.mv.dialog.EnterPhoneWithThirdPlatformDialog;

import androidx.collection.ArrayMap;

import java.util.Map;

/**
 * 处理登录选择对话框点击FaceBook登录
 */
public class FacebookLoginClickListener implements View.OnClickListener {

    public final EnterPhoneWithThirdPlatformDialog dialog;

    public FacebookLoginClickListener(EnterPhoneWithThirdPlatformDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Cleared before dismiss so the dismiss listener, which checks this flag, does not report
        // a user cancel while the flow is only switching to Facebook.
        dialog.thirdPartyEnabled = false;
        dialog.dismiss();
        final String from = dialog.defaultPhone;
        final String platform = "Facebook";
        Map<String, String> params = new ArrayMap<>();
        params.put("From", from);
        params.put("Platform", platform);
        Analytics.track("LoginSelect", params);
        // The dialog's callback is null-checked at each event rather than once at click time, so a
        // callback set later is still reached.
        MvUtils.loginWithDialog(dialog.activity, new FacebookPlatform(), new LoginCallback() {
            @Override
            public void onStart() {
                if (dialog.loginCallback != null) {
                    dialog.loginCallback.onStart();
                }
            }

            @Override
            public void onSuccess() {
                dialog.dismiss();
                EventReporter.reportSuccess(dialog.defaultPhone, "Facebook");
                if (dialog.loginCallback != null) {
                    dialog.loginCallback.onSuccess();
                }
            }

            @Override
            public void onError(Throwable throwable) {
                // Error and cancel are reported but leave the dialog closed; only success
                // dismisses it again.
                EventReporter.reportError(dialog.defaultPhone, "Facebook", throwable.getMessage());
                if (dialog.loginCallback != null) {
                    dialog.loginCallback.onError(throwable);
                }
            }

            @Override
            public void onCancel(String message) {
                EventReporter.reportCancel(dialog.defaultPhone, "Facebook", message);
                if (dialog.loginCallback != null) {
                    dialog.loginCallback.onCancel(message);
                }
            }
        });
    }
}
