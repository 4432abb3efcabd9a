/*
 * Shrinks a view to the visible part of its window when the window's visible frame is much shorter
 * than the root view. The constructor ties a global-layout listener to attach and detach.
 * adjustLayoutForKeyboard runs on every layout pass only while the view is in a window.
 * lastVisibleHeight records the last measured height so passes that see no change skip the resize.
 */
package e.a.a0.widget;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import app.web.util.YodaUtils;

public class KeyboardLayoutHelper {
    public int lastVisibleHeight;
    public ViewGroup.LayoutParams layoutParams;
    public View view;

    public KeyboardLayoutHelper(View view) {
        // A null view registers nothing and leaves every field null.
        if (view != null) {
            this.view = view;
            final ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override // android.view.ViewTreeObserver.OnGlobalLayoutListener
                public void onGlobalLayout() {
                    KeyboardLayoutHelper.this.adjustLayoutForKeyboard();
                }
            };
            // Adding the listener on attach and removing it on detach keeps it registered only
            // while the view has a window.
            view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override // android.view.View.OnAttachStateChangeListener
                public void onViewAttachedToWindow(View view2) {
                    KeyboardLayoutHelper.this.view.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
                }

                @Override // android.view.View.OnAttachStateChangeListener
                public void onViewDetachedFromWindow(View view2) {
                    ViewTreeObserver viewTreeObserver = KeyboardLayoutHelper.this.view.getViewTreeObserver();
                    // A dead ViewTreeObserver throws IllegalStateException on removal, hence the
                    // isAlive check.
                    if (viewTreeObserver.isAlive()) {
                        viewTreeObserver.removeOnGlobalLayoutListener(layoutListener);
                    }
                }
            });
            // This may be null before the view has a parent; adjustLayoutForKeyboard reads the
            // params again each time.
            this.layoutParams = this.view.getLayoutParams();
        }
    }

    // Shrinks the view while the hidden part of the screen exceeds a quarter of its height.
    public final void adjustLayoutForKeyboard() {
        Rect rect = new Rect();
        this.view.getWindowVisibleDisplayFrame(rect);
        int visibleFrameHeight = rect.bottom - rect.top;
        // The visible frame's top sits below the status bar, so its height is added back to
        // compare against the full root height.
        int visibleHeight = YodaUtils.getStatusBarHeight(this.view.getContext()) + visibleFrameHeight;
        // requestLayout starts another layout pass and calls this method again; the
        // unchanged-height check stops that from looping.
        if (visibleHeight != this.lastVisibleHeight) {
            int height = this.view.getRootView().getHeight();
            int hiddenHeight = height - visibleHeight;
            // Read fresh because the view's params may have been replaced since construction.
            this.layoutParams = this.view.getLayoutParams();
            // Root 2000, visible 1200 hides 800 > 500, so height becomes 1200; hiding only 300
            // restores MATCH_PARENT.
            if (hiddenHeight > height / 4) {
                this.layoutParams.height = height - hiddenHeight;
            } else {
                this.layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            }
            this.view.requestLayout();
            this.lastVisibleHeight = visibleHeight;
        }
    }
}
