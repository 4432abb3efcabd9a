/*
 * Logs one InputPhoneNumber analytics event, tagged with the dialog's defaultPhone, the first time
 * the phone field becomes non-empty.
 */
package app.dialog;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import app.mv.util.Analytics;

import com.kwai.mv.dialog.EnterPhoneWithThirdPlatformDialog;

import androidx.collection.ArrayMap;

import java.util.Map;

/**
 * 处理登录选择对话框输入手机号码
 */
public class PhoneNumberTextWatcher implements TextWatcher {

    public final EnterPhoneWithThirdPlatformDialog dialog;

    public PhoneNumberTextWatcher(EnterPhoneWithThirdPlatformDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // submitting acts as a latch here: set on the first non-empty text and never cleared in
        // this class, so later edits log nothing and clearing the field does not reset it.
        if (!dialog.submitting && !TextUtils.isEmpty(s)) {
            dialog.submitting = true;
            String from = dialog.defaultPhone;
            Map<String, String> params = new ArrayMap<>();
            params.put("From", from);
            Analytics.track("InputPhoneNumber", params);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }
}
