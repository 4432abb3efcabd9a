/* Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh:SmartRefreshLayout), which no registry here serves. */
package com.scwang.smartrefresh.header;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;

/**
 * A header that shows a loading indicator (the one the code names only under a short name; it
 * reads the indicator as the field indicatorView). The indicator shows while a pull or a refresh
 * is on.
 */
public class IndicatorHeader extends FrameLayout implements RefreshHeader {
    protected IndicatorView indicatorView;

    public IndicatorHeader(Context context) {
        this(context, null);
    }

    public IndicatorHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        int padding = (int) (20 * getResources().getDisplayMetrics().density);
        setPadding(0, padding, 0, padding);
        indicatorView = new IndicatorView(context);
        addView(indicatorView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onStateChanged(RefreshLayout layout, RefreshState oldState, RefreshState newState) {
        indicatorView.setVisibility(newState == RefreshState.None || newState == RefreshState.RefreshFinish
                ? INVISIBLE : VISIBLE);
    }
}
