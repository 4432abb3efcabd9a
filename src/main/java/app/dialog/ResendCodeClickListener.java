/*
 * Resends the verification code for the country code and number the verify dialog already holds,
 * and shows a blocking loading dialog while the request runs. Results arrive on the main
 * scheduler. A success restarts the dialog's countdown, and failures go to a generic
 * ErrorConsumer.
 */
package app.dialog;

import android.view.View;

import com.kwai.mv.dialog.VerifyPhoneDialog;
import com.braderia.gifshow.dialog.BlockLoadingDialog;

import app.net.api.ApiClient;
import app.net.error.ErrorConsumer;
import app.net.model.ActionResponse;
import app.net.retrofit.RxSchedulers;

import io.reactivex.functions.Consumer;

public class ResendCodeClickListener implements View.OnClickListener {

  public final VerifyPhoneDialog dialog;

  public ResendCodeClickListener(VerifyPhoneDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void onClick(View v) {
    final BlockLoadingDialog loadingDialog = new BlockLoadingDialog(dialog.activity);
    loadingDialog.show();
    // doFinally dismisses the loading dialog after both success and error, so neither consumer has
    // to close it.
    ApiClient.getService()
        .sendPhoneCode(this.dialog.countryCode, this.dialog.phoneNumber)
        .observeOn(RxSchedulers.mainScheduler)
        .doFinally(() -> loadingDialog.dismiss())
        .subscribe(new Consumer<ActionResponse>() {
          @Override
          public void accept(ActionResponse response) throws Exception {
            VerifyPhoneDialog.runCountdown(ResendCodeClickListener.this.dialog);
          }
        }, new ErrorConsumer());
  }
}
