/*
 * Enables the export screen's feature-me submit button only while the watched text holds a
 * non-blank character, checking again after every edit; the two earlier callbacks do nothing.
 */
package ext.core.app.export;

import android.text.Editable;
import android.text.TextWatcher;

import com.kwai.mv.activity.ExportCompletedActivity;

/** The feature-me description can be submitted once it holds more than blanks. */
public class FeatureMeTextWatcher implements TextWatcher {
    private final ExportCompletedActivity activity;

    public FeatureMeTextWatcher(ExportCompletedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // trim drops leading and trailing whitespace, so "   " gives length 0 and disables the
        // button, while " a " enables it.
        activity.featureMeSubmit.setEnabled(s.toString().trim().length() > 0);
    }
}
