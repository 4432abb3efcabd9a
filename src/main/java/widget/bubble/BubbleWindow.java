/*
 * Popup that shows the inflated bubble layout just above anchorView, centred horizontally on it
 * and moved down by offsetY. anchorView must be set before showAboveAnchor runs. If the anchor has
 * no measured size yet, showing waits for a layout pass that gives it one. The window wraps its
 * content, has a transparent background, takes no focus and accepts outside touches.
 */
package widget.bubble;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.common.util.AppUtils;
import app.LayoutIds;

public final class BubbleWindow extends PopupWindow {

    public final Context context;
    public View anchorView;

    public BubbleListener listener;
    public int gravity;
    public int offsetY;
    public CharSequence text;

    public TextView textView;
    public ViewGroup contentGroup;

    public BubbleWindow(@NonNull Context context) {
        super(context);
        this.context = context;
        // Inflate bubble layout.
        View contentView = AppUtils.inflateLayout(context, LayoutIds.design_bubble_window);
        setContentView(contentView);
        // Window attributes.
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setOutsideTouchable(true);
        setFocusable(false);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

    }

    public final void showAboveAnchor() {
        // If anchor has not been laid out, wait for the anchor's layout.
        if (anchorView.getMeasuredWidth() <= 0 || anchorView.getMeasuredHeight() <= 0) {
            // This listener runs until the anchor has a non-zero size.
            anchorView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override public void onGlobalLayout() {
                    // If anchor has been laid out, show the bubble above it.
                    if (anchorView.getMeasuredWidth() > 0 && anchorView.getMeasuredHeight() > 0) {
                        // It is removed before the retry so it fires only once; the retry then
                        // takes the normal path.
                        anchorView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        showAboveAnchor();
                    }
                }
            });
            return;
        }

        // Measure the content so we know how big to make the window.
        getContentView().measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

        int[] anchorPos = new int[2];
        anchorView.getLocationOnScreen(anchorPos);
        Rect anchorRect = new Rect(anchorPos[0], anchorPos[1],
                anchorPos[0] + anchorView.getMeasuredWidth(), anchorPos[1] + anchorView.getMeasuredHeight());

        // Place the bubble above the anchor, centered horizontally on it.
        int bubbleHeight = getContentView().getMeasuredHeight();
        int bubbleWidth = getContentView().getMeasuredWidth();
        int[] offsets = new int[2];
        // Example: anchor at x 100, y 500, width 200, bubble 120 by 80, offsetY 10 gives x = 200 −
        // 60 = 140 and y = 500 − 80 + 10 = 430.
        offsets[1] = anchorPos[1] - bubbleHeight;
        offsets[0] = anchorRect.centerX() - bubbleWidth / 2;
        offsets[1] += offsetY;

        // Finally, show
        Context context = anchorView.getContext();
        // The bubble appears only when the anchor's context is an Activity that is not finishing;
        // otherwise nothing is shown.
        if (context instanceof Activity && !((Activity) context).isFinishing()) {
            showAtLocation(anchorView, Gravity.TOP | Gravity.LEFT, offsets[0], offsets[1]);
        }
    }

    public void onAnchorClick(View view) {
        // Do nothing.
    }

    public interface BubbleListener {
    }
}
