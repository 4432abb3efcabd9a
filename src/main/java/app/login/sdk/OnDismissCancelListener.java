/*
 * Reports a user cancel to the login callback when a dialog is dismissed while the result map
 * still holds true for its key.
 */
package app.login.sdk;

import android.content.DialogInterface;

import app.login.sdk.api.LoginCallback;

import java.util.Map;

public final class OnDismissCancelListener implements DialogInterface.OnDismissListener {
  public final Map resultMap;
  public final String key;
  public final LoginCallback callback;

  public OnDismissCancelListener(Map resultMap, String key, LoginCallback callback) {
    this.resultMap = resultMap;
    this.key = key;
    this.callback = callback;
  }

  @Override
  public void onDismiss(DialogInterface dialog) {
    // The stored value is unboxed, so the key must be present before the dialog can be dismissed;
    // a missing key gives null and throws NullPointerException.
    if ((Boolean)resultMap.get(key)) {
      callback.onCancel("Platform cancel by user");
    }
  }
}
