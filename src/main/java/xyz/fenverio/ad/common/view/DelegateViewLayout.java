package xyz.fenverio.ad.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A layout whose content can be hosted inside a delegate view, such as the ad network's native ad
 * view, which has to be the parent of the ad's asset views.
 */
public class DelegateViewLayout extends FrameLayout {
    private View delegateLayout;

    public DelegateViewLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** The view hosting the content, or null while the content sits in this layout itself. */
    public View getDelegateLayout() {
        return delegateLayout;
    }

    /**
     * Moves the content into the given view group, which becomes this layout's only child. Null
     * removes the delegate along with the content.
     */
    public void setDelegateLayout(View delegate) {
        if (delegate == delegateLayout) {
            return;
        }
        ViewGroup from = delegateLayout instanceof ViewGroup ? (ViewGroup) delegateLayout : this;
        List<View> content = new ArrayList<>();
        for (int i = 0; i < from.getChildCount(); i++) {
            content.add(from.getChildAt(i));
        }
        from.removeAllViews();
        removeAllViews();
        if (delegate instanceof ViewGroup) {
            for (View view : content) {
                ((ViewGroup) delegate).addView(view);
            }
        }
        if (delegate != null) {
            addView(delegate, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        delegateLayout = delegate;
    }
}
