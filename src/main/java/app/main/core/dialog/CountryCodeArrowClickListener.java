package app.main.core.dialog;

import android.view.View;

import com.kwai.mv.dialog.EnterPhoneWithThirdPlatformDialog;

/** The arrow beside the country code opens the same choice as the code itself. */
public class CountryCodeArrowClickListener implements View.OnClickListener {
    public final EnterPhoneWithThirdPlatformDialog dialog;

    public CountryCodeArrowClickListener(EnterPhoneWithThirdPlatformDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        CountryCodeClickListener.pickCountryCode(dialog);
    }
}
