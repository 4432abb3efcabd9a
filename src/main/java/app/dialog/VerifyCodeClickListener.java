/*
 * Submits the 4-character code typed into the verify dialog and runs a two-step login: a code
 * check, then a security-ticket request. A successful code check goes to ResultConsumer, which
 * requests the ticket and hands its outcome to PhoneVerifyConsumer or PhoneVerifyErrorConsumer. A
 * failed code check is handled inline here. The loading dialog created on each click is passed
 * along this chain, so whichever step ends the flow can close it.
 */
package app.dialog;

import android.text.TextUtils;
import android.view.View;

import com.kwai.mv.dialog.VerifyPhoneDialog;
import com.braderia.gifshow.bean.PhoneVerifyResult;
import com.braderia.gifshow.dialog.BlockLoadingDialog;

import app.res3.StringRes;
import app.common.util.AppUtils;
import app.login.sdk.api.LoginCallback;
import app.net.ApiException;
import app.net.api.ApiClient;
import app.net.model.ApiResponse;
import app.net.retrofit.RxSchedulers;

import io.reactivex.functions.Consumer;

public class VerifyCodeClickListener implements View.OnClickListener {

  public final VerifyPhoneDialog dialog;

  public VerifyCodeClickListener(VerifyPhoneDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void onClick(View v) {
    final String code = this.dialog.codeInput.getText().toString();
    // The length must be exactly 4. For example, "123" or "12345" is rejected with a toast before
    // any loading dialog is shown or request is sent.
    if (TextUtils.isEmpty(code) || code.length() != 4) {
      AppUtils.showToastRes(StringRes.bad_verification_code);
      return;
    }

    final BlockLoadingDialog loadingDialog = new BlockLoadingDialog(this.dialog.activity);
    loadingDialog.show();
    ApiClient.getService()
        .verifyPhoneCode(this.dialog.countryCode, this.dialog.phoneNumber, code)
        .observeOn(RxSchedulers.mainScheduler)
        .subscribe(new ResultConsumer(this, loadingDialog), new Consumer<Throwable>() {
          @Override
          public void accept(Throwable throwable) throws Exception {
            // An error that is not an ApiException shows no toast, but it still closes the loading
            // dialog and reaches the callback.
            if (throwable instanceof ApiException) {
              ApiException e = (ApiException) throwable;
              // 100401 is the server's answer for a wrong code
              if (e.errorCode == 100401) {
                AppUtils.showToastRes(StringRes.bad_verification_code);
              } else {
                AppUtils.showToastRes(StringRes.network_error_remind);
              }
            }
            loadingDialog.dismiss();

            LoginCallback loginCallback = VerifyCodeClickListener.this.dialog.loginCallback;
            if (loginCallback != null) {
              loginCallback.onError(throwable);
            }
          }
        });
  }

  /**
   * Keeps the click listener, through which it reaches the verify dialog's loginCallback, and the
   * loading dialog, which stays open during the ticket request.
   */
  static class ResultConsumer implements Consumer<ApiResponse<PhoneVerifyResult>> {

    final VerifyCodeClickListener owner;
    final BlockLoadingDialog dialog;

    ResultConsumer(VerifyCodeClickListener owner, BlockLoadingDialog dialog) {
      this.owner = owner;
      this.dialog = dialog;
    }

    @Override
    public void accept(ApiResponse<PhoneVerifyResult> response) throws Exception {
      // Without data or a user no ticket is requested; the loading dialog closes and the callback
      // gets an error.
      if (response.getData() == null || response.getData().getUser() == null) {
        dialog.dismiss();
        LoginCallback loginCallback = owner.dialog.loginCallback;
        if (loginCallback != null) {
          loginCallback.onError(new IllegalStateException("Verification response has no user"));
        }
        return;
      }
      // The ticket request uses the token and userId from this verification result. The whole
      // result is also handed on so the user's name and avatar can be saved once the ticket
      // arrives.
      ApiClient.getService()
          .getSecurityTicket(response.getData().getToken(), response.getData().getUserId())
          .observeOn(RxSchedulers.mainScheduler)
          .subscribe(new PhoneVerifyConsumer(this, response), new PhoneVerifyErrorConsumer(this));
    }
  }
}
