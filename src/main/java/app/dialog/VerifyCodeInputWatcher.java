/*
 * Text watcher on the verify code field. It sends one InputVerifyCode analytics event, with the
 * dialog's extra as the From value, the first time the field holds text.
 */
package app.dialog;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import androidx.collection.ArrayMap;

import com.kwai.mv.dialog.VerifyPhoneDialog;

import app.mv.util.Analytics;

import java.util.Map;

public class VerifyCodeInputWatcher implements TextWatcher {

  public final VerifyPhoneDialog dialog;

  public VerifyCodeInputWatcher(VerifyPhoneDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after) {

  }

  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) {

  }

  @Override
  public void afterTextChanged(Editable s) {
    // report only the first input into the code field
    if (this.dialog.verified || TextUtils.isEmpty(s)) {
      return;
    }
    // Setting the dialog's verified flag before tracking makes every later edit, including
    // clearing and retyping, return early.
    this.dialog.verified = true;

    String from = this.dialog.extra;
    Map<String, String> params = new ArrayMap<>();
    params.put("From", from);
    Analytics.track("InputVerifyCode", params);
  }
}
