/*
 * Error handler for the security-ticket request. It prints the stack trace, closes the loading
 * dialog held by ResultConsumer and shows a network-error toast. It then gives the verify dialog's
 * loginCallback, if set, a new Throwable that has the original as its cause.
 */
package app.dialog;

import app.res3.StringRes;
import app.common.util.AppUtils;
import app.login.sdk.api.LoginCallback;

import io.reactivex.functions.Consumer;

public class PhoneVerifyErrorConsumer implements Consumer<Throwable> {

  public final VerifyCodeClickListener.ResultConsumer owner;

  public PhoneVerifyErrorConsumer(VerifyCodeClickListener.ResultConsumer owner) {
    this.owner = owner;
  }

  @Override
  public void accept(Throwable throwable) throws Exception {
    throwable.printStackTrace();
    this.owner.dialog.dismiss();
    AppUtils.showToastRes(StringRes.network_error_remind);
    LoginCallback loginCallback = this.owner.owner.dialog.loginCallback;
    if (loginCallback != null) {
      loginCallback.onError(new Throwable(throwable));
    }
  }
}
