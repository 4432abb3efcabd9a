/*
 * Centres an anchor view horizontally over the activity's effect layout once layout has run, then
 * unregisters itself so the shift happens a single time; nothing happens while the activity is
 * finishing.
 */
package app.mv.listener;

import android.view.View;
import android.view.ViewTreeObserver;

import com.kwai.mv.activity.BrileDexActivity;

public class BrileDexLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final BrileDexActivity activity;
    public final View anchorView;

    public BrileDexLayoutListener(BrileDexActivity brileDexActivity, View view) {
        this.activity = brileDexActivity;
        this.anchorView = view;
    }

    @Override
    public void onGlobalLayout() {
        if (!this.activity.isFinishing()) {
            this.activity.effectLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            int[] iArr = new int[2];
            this.anchorView.getLocationInWindow(iArr);
            // left is the midpoint of the effect layout in its parent's coordinates, and the shift
            // is that midpoint minus half the anchor width minus the anchor's window x; for
            // example, a layout spanning 100 to 500 and a 100-wide anchor at x 120 move by 300 -
            // 50 - 120 = 130.
            int left = (this.activity.effectLayout.getLeft() + this.activity.effectLayout.getRight()) / 2;
            View view = this.anchorView;
            view.setTranslationX((float) ((left - (view.getWidth() / 2)) - iArr[0]));
        }
    }
}
