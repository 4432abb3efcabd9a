/*
 * Wraps an activity's content in a FrameLayout that takes over rightward drags starting near the
 * left edge. attachToActivity moves the decor view's first child into that layer. The layer then
 * moves the content with the finger and either finishes the activity given to the constructor or
 * slides the content back. mEnabled is read on each intercepted touch, so setSwipeBackEnable
 * applies from the next event.
 */
package app.sdk.webview.swipe;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Swipe from the left edge to leave a screen: attachToActivity puts a layer between the window and
 * its content that, while enabled, lets a drag starting within 20dp of the left edge move the
 * content, and finishes the screen when it is let go past a third of the width (otherwise it
 * slides back).
 */
public class SwipeBackHelper {
    private final Activity mActivity;
    private boolean mEnabled = true;

    public SwipeBackHelper(Activity activity) {
        mActivity = activity;
    }

    public void setSwipeBackEnable(boolean enable) {
        mEnabled = enable;
    }

    public void attachToActivity(Activity activity) {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        // Skips a decor with no child or one already wrapped, so a second call does not nest
        // layers.
        if (decor.getChildCount() == 0 || decor.getChildAt(0) instanceof SwipeLayout) {
            return;
        }
        View content = decor.getChildAt(0);
        // The content must leave the decor before it can join the new parent; the layer goes back
        // at index 0 to take its place.
        decor.removeView(content);
        SwipeLayout layout = new SwipeLayout(activity);
        layout.addView(content);
        decor.addView(layout, 0);
    }

    private class SwipeLayout extends FrameLayout {
        private final int mEdge;
        private final int mTouchSlop;
        private float mDownX;
        private boolean mDragging;
        private boolean mFromEdge;

        SwipeLayout(Context context) {
            super(context);
            // 20dp in pixels: at density 3 this is 60 px.
            mEdge = (int) (20 * context.getResources().getDisplayMetrics().density);
            mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        }

        private View content() {
            return getChildAt(0);
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent ev) {
            if (!mEnabled) {
                return false;
            }
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    mDownX = ev.getX();
                    // Only a down inside the edge strip can start a drag.
                    mFromEdge = mDownX <= mEdge;
                    mDragging = false;
                    break;
                case MotionEvent.ACTION_MOVE:
                    // A drag starts once the finger moves right by more than the touch slop;
                    // leftward or small moves keep the events going to the content.
                    if (mFromEdge && ev.getX() - mDownX > mTouchSlop) {
                        mDragging = true;
                    }
                    break;
                default:
                    break;
            }
            // Once true, the rest of the gesture comes to this layer's onTouchEvent.
            return mDragging;
        }

        @Override
        public boolean onTouchEvent(MotionEvent ev) {
            if (!mDragging || content() == null) {
                return super.onTouchEvent(ev);
            }
            // Clamped at 0, so moving back past the start point leaves the content at rest instead
            // of shifting it left.
            float dx = Math.max(0, ev.getX() - mDownX);
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_MOVE:
                    content().setTranslationX(dx);
                    return true;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    mDragging = false;
                    // On a layer 1080 px wide, releasing at dx 400 (over 360) slides the content
                    // out and finishes; dx 300 slides it back. A cancel always slides back.
                    if (ev.getActionMasked() == MotionEvent.ACTION_UP && dx > getWidth() / 3f) {
                        content().animate().translationX(getWidth()).withEndAction(mActivity::finish).start();
                    } else {
                        content().animate().translationX(0).start();
                    }
                    return true;
                default:
                    return true;
            }
        }
    }
}
