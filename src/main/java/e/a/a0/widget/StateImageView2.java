/*
 * Drawee image widget with the same alpha rules as AlphaImageView: 1.0 when enabled and idle, 0.4
 * when disabled, or when pressed while clickable. setSelected swaps the image, loading selectedUrl
 * when selected and normalUrl otherwise.
 */
package e.a.a0.widget;

import android.content.Context;

public class StateImageView2 extends ImageWidget {
    public float disabledAlpha;
    public float enabledAlpha;
    public String normalUrl;
    public String selectedUrl;

    public StateImageView2(Context context) {
        super(context);
        this.enabledAlpha = 1.0f;
        this.disabledAlpha = 0.4f;
    }

    @Override // android.view.View
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        setAlpha(enabled ? this.enabledAlpha : this.disabledAlpha);
    }

    public void setNormalUrl(String url) {
        // Only stores the URL; the shown image changes on the next setSelected call.
        this.normalUrl = url;
    }

    @Override // android.view.View
    public void setPressed(boolean pressed) {
        super.setPressed(pressed);
        if (isEnabled()) {
            setAlpha((!pressed || !isClickable()) ? this.enabledAlpha : this.disabledAlpha);
        } else {
            setAlpha(this.disabledAlpha);
        }
    }

    @Override // android.view.View
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        // The URL is chosen after super.setSelected, so the image always follows the state just
        // applied.
        setImageURI(selected ? this.selectedUrl : this.normalUrl);
    }

    public void setSelectedUrl(String url) {
        // Like setNormalUrl, this takes effect only when setSelected is next called.
        this.selectedUrl = url;
    }
}
