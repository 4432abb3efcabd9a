/*
 * Click handler that sets the phone-entry dialog's thirdPartyEnabled flag to true and then
 * dismisses it, so the flag is set before dismissal runs.
 */
package app.dialog;

import android.view.View;

import com.kwai.mv.dialog.EnterPhoneWithThirdPlatformDialog;

public class CancelClickListener implements View.OnClickListener {

  public final EnterPhoneWithThirdPlatformDialog dialog;

  public CancelClickListener(EnterPhoneWithThirdPlatformDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void onClick(View v) {
    this.dialog.thirdPartyEnabled = true;
    this.dialog.dismiss();
  }
}
