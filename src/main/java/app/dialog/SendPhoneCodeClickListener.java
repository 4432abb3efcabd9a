/*
 * Checks the typed country code and phone number and asks the server to send a verification code.
 * On success, it replaces the phone-entry dialog with a VerifyPhoneDialog built from the same
 * country code, number, callback and defaultPhone. A blocking loading dialog covers the request,
 * and each result path dismisses it itself. A failure shows a network-error toast and is passed to
 * the callback.
 */
package app.dialog;

import android.text.TextUtils;
import android.view.View;

import com.kwai.mv.dialog.EnterPhoneWithThirdPlatformDialog;
import com.kwai.mv.dialog.VerifyPhoneDialog;
import com.braderia.gifshow.dialog.BlockLoadingDialog;

import app.res3.StringRes;
import app.mv.util.Analytics;
import app.common.util.AppUtils;
import app.login.sdk.api.LoginCallback;
import app.net.api.ApiClient;
import app.net.model.ActionResponse;
import app.net.retrofit.RxSchedulers;

import io.reactivex.functions.Consumer;

public class SendPhoneCodeClickListener implements View.OnClickListener {

  public final EnterPhoneWithThirdPlatformDialog dialog;
  public final LoginCallback callback;

  public SendPhoneCodeClickListener(EnterPhoneWithThirdPlatformDialog dialog, LoginCallback callback) {
    this.dialog = dialog;
    this.callback = callback;
  }

  @Override
  public void onClick(View v) {
    final String countryCode = this.dialog.countryCodeView.getText().toString();
    final String phone = this.dialog.phoneNumberInput.getText().toString();
    // The number must be 8 to 18 characters long. A 7-character entry is rejected with a toast and
    // no request is sent, while an entry of 8 or 18 characters passes.
    if (TextUtils.isEmpty(phone) ||
        TextUtils.isEmpty(countryCode) ||
        phone.length() < 8 ||
        phone.length() > 18) {
      AppUtils.showToastRes(StringRes.phone_number_unavailable);
      return;
    }

    final BlockLoadingDialog loadingDialog = new BlockLoadingDialog(dialog.activity);
    loadingDialog.show();
    ApiClient.getService()
        .sendPhoneCode(countryCode, phone)
        .observeOn(RxSchedulers.mainScheduler)
        .subscribe(new Consumer<ActionResponse>() {
          @Override
          public void accept(ActionResponse response) throws Exception {
            loadingDialog.dismiss();
            Analytics.track("SendPhoneCodeSuccess", null);
            // The third-party flag is cleared before the dialog is dismissed, the opposite of what
            // the cancel button sets.
            SendPhoneCodeClickListener.this.dialog.thirdPartyEnabled = false;
            SendPhoneCodeClickListener.this.dialog.dismiss();
            new VerifyPhoneDialog(SendPhoneCodeClickListener.this.dialog.activity,
                countryCode,
                phone,
                SendPhoneCodeClickListener.this.callback,
                SendPhoneCodeClickListener.this.dialog.defaultPhone).show();
          }
        }, new Consumer<Throwable>() {
          @Override
          public void accept(Throwable throwable) throws Exception {
            loadingDialog.dismiss();
            AppUtils.showToastRes(StringRes.network_error_remind);

            // When callback is null, the failure shows up to the user as the toast alone.
            if (callback != null) {
              callback.onError(throwable);
            }
          }
        });
  }
}
