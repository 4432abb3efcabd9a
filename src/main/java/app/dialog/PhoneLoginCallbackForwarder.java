/*
 * Relays login lifecycle events from the phone login flow to the dialog's own loginCallback.
 * Before relaying, it reports cancel, success and error to EventReporter, tagged "Phone" and the
 * dialog's defaultPhone; onStart is relayed without a report. Each relay is skipped when
 * loginCallback is null, but the reports are still sent, so events are recorded even with no
 * listener.
 */
package app.dialog;

import com.kwai.mv.dialog.EnterPhoneWithThirdPlatformDialog;

import app.login.sdk.api.LoginCallback;
import app.watermark.report.EventReporter;

public class PhoneLoginCallbackForwarder implements LoginCallback {

  public final EnterPhoneWithThirdPlatformDialog dialog;

  public PhoneLoginCallbackForwarder(EnterPhoneWithThirdPlatformDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void onStart() {
    if (dialog.loginCallback != null) {
      dialog.loginCallback.onStart();
    }
  }

  @Override
  public void onCancel(String callId) {
    EventReporter.reportCancel(dialog.defaultPhone, "Phone", callId);
    if (dialog.loginCallback != null) {
      dialog.loginCallback.onCancel(callId);
    }
  }

  @Override
  public void onSuccess() {
    EventReporter.reportSuccess(dialog.defaultPhone, "Phone");
    if (dialog.loginCallback != null) {
      dialog.loginCallback.onSuccess();
    }
  }

  @Override
  public void onError(Throwable error) {
    EventReporter.reportError(dialog.defaultPhone, "Phone", error.getMessage());
    if (dialog.loginCallback != null) {
      dialog.loginCallback.onError(error);
    }
  }
}
