package app.main.core.dialog;

import android.text.Editable;
import android.text.TextWatcher;

import com.kwai.mv.dialog.FeatureMeDialog;

/** The feature-me dialog's description can be submitted once it holds more than blanks. */
public class DescriptionTextWatcher implements TextWatcher {
    private final FeatureMeDialog dialog;

    public DescriptionTextWatcher(FeatureMeDialog dialog) {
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
        dialog.okButton.setEnabled(s.toString().trim().length() > 0);
    }
}
