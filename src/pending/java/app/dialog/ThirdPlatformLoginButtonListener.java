/*
 * Click handler that gets the service registered under PlayerCallback and casts it to
 * IntentProviderImpl. It then starts the activity from the Intent that service builds for the
 * dialog's activity. The registered service must be an IntentProviderImpl for the cast to succeed.
 */
package app.dialog;

import android.content.Intent;
import android.view.View;

import com.kwai.mv.dialog.EnterPhoneWithThirdPlatformDialog;

import app.callback.PlayerCallback;

import feature.impl.IntentProviderImpl;
import app.service.ServiceLocator;

public class ThirdPlatformLoginButtonListener implements View.OnClickListener {

  public final EnterPhoneWithThirdPlatformDialog dialog;

  public ThirdPlatformLoginButtonListener(EnterPhoneWithThirdPlatformDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void onClick(View v) {
    Intent intent =
        ((IntentProviderImpl) ServiceLocator.get(PlayerCallback.class)).createIntent(dialog.activity);
    dialog.activity.startActivity(intent);
  }
}
