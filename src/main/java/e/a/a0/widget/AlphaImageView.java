/*
 * Image view whose alpha reflects state. It is 1.0 while enabled and idle, and 0.4 while disabled.
 * It is also 0.4 while pressed, if enabled and clickable.
 */
package e.a.a0.widget;

import android.content.Context;

import androidx.appcompat.widget.AppCompatImageView;

public class AlphaImageView extends AppCompatImageView {
    public float enabledAlpha = 1.0f;
    public float disabledAlpha = 0.4f;

    public AlphaImageView(Context context) {
        super(context);
    }

    @Override // android.view.View
    public void setEnabled(boolean z) {
        super.setEnabled(z);
        setAlpha(z ? this.enabledAlpha : this.disabledAlpha);
    }

    @Override // android.view.View
    public void setPressed(boolean z) {
        super.setPressed(z);
        if (isEnabled()) {
            // Pressing a non-clickable view keeps full alpha, so only views that react to taps
            // show press feedback.
            setAlpha((!z || !isClickable()) ? this.enabledAlpha : this.disabledAlpha);
        } else {
            setAlpha(this.disabledAlpha);
        }
    }
}
