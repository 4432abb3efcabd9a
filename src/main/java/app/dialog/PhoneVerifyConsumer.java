/*
 * Last step of phone code verification: receives the security-ticket response requested after a
 * successful code check, then either fails or completes the login. It reads the verification
 * result it was built with and the owner chain ResultConsumer, VerifyCodeClickListener,
 * VerifyPhoneDialog. On success it saves the ticket and the login info, posts a LoginEvent and
 * then calls onSuccess.
 */
package app.dialog;

import android.text.TextUtils;

import com.kwai.mv.dialog.VerifyPhoneDialog;
import com.braderia.gifshow.bean.PhoneVerifyResult;

import app.res3.StringRes;
import app.account.AccountManager;
import app.common.util.AppUtils;
import app.login.sdk.api.LoginCallback;
import app.mv.passport.SecurityTicket;
import app.net.model.ApiResponse;
import app.upload.TicketManager;

import io.reactivex.functions.Consumer;

public class PhoneVerifyConsumer implements Consumer<ApiResponse<SecurityTicket>> {

  public final VerifyCodeClickListener.ResultConsumer parent;
  public final ApiResponse<PhoneVerifyResult> result;

  public PhoneVerifyConsumer(VerifyCodeClickListener.ResultConsumer parent,
      ApiResponse<PhoneVerifyResult> result) {
    this.parent = parent;
    this.result = result;
  }

  @Override
  public void accept(ApiResponse<SecurityTicket> response) throws Exception {
    // Both the verify dialog and the loading dialog close before the response is checked, so
    // neither stays open after a failure.
    VerifyPhoneDialog.setCanSubmit(parent.owner.dialog, false);
    parent.owner.dialog.dismiss();
    parent.dialog.dismiss();
    if (response.getData() == null ||
        TextUtils.isEmpty(response.getData().getTicket())) {
      AppUtils.showToastRes(StringRes.bad_verification_code);
      parent.dialog.dismiss();
      LoginCallback loginCallback = parent.owner.dialog.loginCallback;
      if (loginCallback != null) {
        loginCallback.onError(new Throwable(response.getErrorMessage()));
      }
      return;
    }
    TicketManager.getInstance().saveTicket(response.getData().getAlgorithm(),
        response.getData().getTicket());
    // The name, avatar, token and userId come from the verification result, whose user
    // ResultConsumer has already checked for null; the service token and security key come from
    // this ticket response.
    AccountManager.INSTANCE.loginRecorder.saveLoginInfo(
        this.result.getData().getUser().getName(),
        this.result.getData().getUser().getAvatar(),
        this.result.getData().getToken(),
        this.result.getData().getUserId(),
        response.getData().getPassport().getServiceToken(),
        response.getData().getPassport().getSecurityKey());
    org.greenrobot.eventbus.EventBus.getDefault().post(new app.event.LoginEvent());

    LoginCallback loginCallback = parent.owner.dialog.loginCallback;
    if (loginCallback != null) {
      loginCallback.onSuccess();
    }
  }
}
