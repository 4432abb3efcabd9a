/*
 * Click handler that passes the phone-entry dialog it holds to that dialog's static
 * startPrivacyPolicy method; the click does nothing else.
 */
package app.dialog;

import android.view.View;

import com.kwai.mv.dialog.EnterPhoneWithThirdPlatformDialog;

public class DismissClickListener implements View.OnClickListener {

  public final EnterPhoneWithThirdPlatformDialog dialog;

  public DismissClickListener(EnterPhoneWithThirdPlatformDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void onClick(View v) {
    EnterPhoneWithThirdPlatformDialog.startPrivacyPolicy(dialog);
  }
}
