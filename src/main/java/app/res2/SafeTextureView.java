/*
 * Subclasses TextureView with four constructors that pass their arguments straight to the matching
 * platform constructors. The only added behavior is in onDetachedFromWindow: anything the parent
 * throws while the view detaches, errors included, is caught and its stack trace printed instead
 * of propagating up the view hierarchy.
 */
package app.res2;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.TextureView;

@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
public class SafeTextureView extends TextureView {

    public SafeTextureView(Context context) {
        super(context);
    }

    public SafeTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SafeTextureView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * The platform only has this four-argument constructor from Lollipop onward, so code must not
     * reach it on older releases.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public SafeTextureView(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
    }

    @Override
    public void onDetachedFromWindow() {
        // Once the parent throws, the rest of its detach logic does not run, and the caller sees a
        // normal return.
        try {
            super.onDetachedFromWindow();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
