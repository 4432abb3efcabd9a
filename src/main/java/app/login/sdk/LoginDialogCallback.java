/*
 * Bundles the state of one pending platform login so the sign-in activity can finish or cancel it
 * later: the activity, platform, result callback, a result map with its key, and a blocking
 * loading dialog.
 */
package app.login.sdk;

import android.app.Activity;

import com.braderia.gifshow.dialog.BlockLoadingDialog;

import app.login.sdk.api.LoginCallback;
import app.login.sdk.api.LoginSession;
import app.login.sdk.platform.LoginPlatform;
import app.mv.util.MvUtils;

import java.util.Map;

public final class LoginDialogCallback implements LoginSession {
  public final Activity activity;
  public final LoginPlatform platform;
  public final LoginCallback callback;
  public final Map resultMap;
  public final String key;
  public final BlockLoadingDialog dialog;

  public LoginDialogCallback(
      Activity activity,
      LoginPlatform platform,
      LoginCallback callback,
      Map resultMap,
      String key,
      BlockLoadingDialog dialog) {
    this.activity = activity;
    this.platform = platform;
    this.callback = callback;
    this.resultMap = resultMap;
    this.key = key;
    this.dialog = dialog;
  }

  /**
   * Hands off to MvUtils for the platform login. It then stores false under key before dismissing,
   * so a dismiss listener reading that entry, such as OnDismissCancelListener over the same map
   * and key, skips its cancel report.
   */
  public void finishLogin() {
    MvUtils.loginWithPlatform(activity, platform, callback);
    resultMap.put(key, false);
    dialog.dismiss();
  }
}
