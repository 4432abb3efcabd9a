/*
 * Click handler that gets the service registered under PlayerCallback and casts it to
 * IntentProviderImpl. It then has the dialog's activity start the Intent that service creates. The
 * cast succeeds only when the registered service is an IntentProviderImpl.
 */
package app.dialog;

import android.content.Intent;
import android.view.View;

import com.kwai.mv.dialog.EnterPhoneWithThirdPlatformDialog;

import app.callback.PlayerCallback;

import feature.impl.IntentProviderImpl;
import app.service.ServiceLocator;

public class ThirdPlatformLoginClickListener implements View.OnClickListener {

  public final EnterPhoneWithThirdPlatformDialog dialog;

  public ThirdPlatformLoginClickListener(EnterPhoneWithThirdPlatformDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void onClick(View v) {
    Intent intent =
        ((IntentProviderImpl) ServiceLocator.get(PlayerCallback.class)).createIntent(dialog.activity);
    dialog.activity.startActivity(intent);
  }
}
