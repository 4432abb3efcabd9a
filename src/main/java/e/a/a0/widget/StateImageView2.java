package e.a.a0.widget;

import android.content.Context;

public class StateImageView2 extends ImageWidget {
    public float disabledAlpha;
    public float enabledAlpha;
    public String normalUrl;
    public String selectedUrl;

    public StateImageView2(Context context) {
        super(context);
        // Same alpha rules as AlphaImageView: 1.0 when enabled, 0.4 when disabled or pressed while
        // clickable.
        this.enabledAlpha = 1.0f;
        this.disabledAlpha = 0.4f;
    }

    @Override // android.view.View
    public void setEnabled(boolean z) {
        super.setEnabled(z);
        setAlpha(z ? this.enabledAlpha : this.disabledAlpha);
    }

    public void setNormalUrl(String str) {
        this.normalUrl = str;
    }

    @Override // android.view.View
    public void setPressed(boolean z) {
        super.setPressed(z);
        if (isEnabled()) {
            setAlpha((!z || !isClickable()) ? this.enabledAlpha : this.disabledAlpha);
        } else {
            setAlpha(this.disabledAlpha);
        }
    }

    @Override // android.view.View
    public void setSelected(boolean z) {
        super.setSelected(z);
        // Setting a URL does not reload, so set both URLs before toggling selection.
        setImageURI(z ? this.selectedUrl : this.normalUrl);
    }

    public void setSelectedUrl(String str) {
        this.selectedUrl = str;
    }
}
