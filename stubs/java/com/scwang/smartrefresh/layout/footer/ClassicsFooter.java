/* Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh:SmartRefreshLayout), which no registry here serves. */
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;

/** A footer that tells in words what a pull up does. */
public class ClassicsFooter extends LinearLayout implements RefreshFooter {
    protected TextView mTitleText;

    public ClassicsFooter(Context context) {
        this(context, null);
    }

    /**
     * Only a centred line of text is built here, where the library's ClassicsFooter also shows an
     * arrow and a progress image beside its text.
     */
    public ClassicsFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        int padding = (int) (20 * getResources().getDisplayMetrics().density);
        setPadding(0, padding, 0, padding);
        mTitleText = new TextView(context);
        mTitleText.setText("Pull up to load more");
        addView(mTitleText);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onStateChanged(RefreshLayout layout, RefreshState oldState, RefreshState newState) {
        switch (newState) {
            case ReleaseToLoad:
                mTitleText.setText("Release to load more");
                break;
            case Loading:
                mTitleText.setText("Loading...");
                break;
            case LoadFinish:
                mTitleText.setText("Load finished");
                break;
            default:
                mTitleText.setText("Pull up to load more");
                break;
        }
    }
}
