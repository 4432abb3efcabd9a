/*
 * Abstract frame layout base holding the time of the last touch-down for subclasses such as
 * LogPanel. Its performClick only calls the base.
 */
package e.a.a0.view;

import android.content.Context;
import android.widget.FrameLayout;

public abstract class TouchFrameLayout extends FrameLayout {
    public long lastTouchTime;

    @Override // android.view.View
    public boolean performClick() {
        return super.performClick();
    }

    protected TouchFrameLayout(Context context) {
        super(context);
    }
}
