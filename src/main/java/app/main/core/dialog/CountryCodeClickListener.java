package app.main.core.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import app.country.picker.event.CountryCodeEvent;
import app.main.core.R;
import com.kwai.mv.dialog.EnterPhoneWithThirdPlatformDialog;

import org.greenrobot.eventbus.EventBus;

/**
 * A tap on the country code asks for another calling code (prefilled with the current one); the
 * answer is posted as a CountryCodeEvent, which the login dialog shows.
 */
public class CountryCodeClickListener implements View.OnClickListener {
    public final EnterPhoneWithThirdPlatformDialog dialog;

    public CountryCodeClickListener(EnterPhoneWithThirdPlatformDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        pickCountryCode(dialog);
    }

    public static void pickCountryCode(EnterPhoneWithThirdPlatformDialog dialog) {
        Context context = dialog.getContext();
        final EditText input = new EditText(context);
        input.setInputType(InputType.TYPE_CLASS_PHONE);
        input.setText(dialog.countryCodeView.getText());
        new AlertDialog.Builder(context)
                .setTitle(R.string.country_code)
                .setView(input)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        String code = input.getText().toString().trim();
                        if (TextUtils.isEmpty(code)) {
                            return;
                        }
                        EventBus.getDefault().post(new CountryCodeEvent(code.startsWith("+") ? code : "+" + code));
                    }
                })
                .show();
    }
}
