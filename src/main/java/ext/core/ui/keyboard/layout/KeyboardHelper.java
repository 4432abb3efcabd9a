package ext.core.ui.keyboard.layout;

import android.graphics.Rect;
import android.view.View;

/** Keeps a layout's content above the soft keyboard. */
public final class KeyboardHelper {
    private KeyboardHelper() {
    }

    /**
     * Pads the bottom of {@code layoutRoot} by the part of {@code rootView}'s window the keyboard
     * covers (none when it is hidden).
     */
    public static void adjustLayout(View rootView, View layoutRoot) {
        Rect visible = new Rect();
        rootView.getWindowVisibleDisplayFrame(visible);
        int covered = rootView.getRootView().getHeight() - visible.bottom;
        int bottom = Math.max(covered, 0);
        if (layoutRoot.getPaddingBottom() != bottom) {
            layoutRoot.setPadding(layoutRoot.getPaddingLeft(), layoutRoot.getPaddingTop(),
                layoutRoot.getPaddingRight(), bottom);
        }
    }
}
