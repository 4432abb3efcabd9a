/*
 * Keeps a row of tab views in step with a ViewPager in both directions. setViewPager registers a
 * page listener that calls setCurrentTab, and notifyDataSetChanged rebuilds one tab per adapter
 * page, each of whose clicks calls setCurrentItem on the pager. The scroll mode in force when the
 * tabs are built decides their width, and customizeTab, through an optional TabCustomizer, can
 * adjust each tab and its layout params before it is added. Touches and scroll changes are passed
 * on to the registered OnScrollListeners.
 */
package com.kwai.mv.fragment.tab.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import app.ui.tab.widget.TabTextView;
import com.kwai.mv.tabbar.style.TabCustomizer;
import java.util.ArrayList;
import java.util.List;

/**
 * A row of text tabs over a ViewPager: one TabTextView per page (titled by the adapter's page
 * title), clicking a tab shows its page and paging selects its tab. The tabs sit in one
 * LinearLayout, the strip's only child.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

    /** A tab's key and title, as the tab hosts list them. */
    public static class Tab {
        private final String mId;
        private final CharSequence mText;

        public Tab(String id, CharSequence text) {
            mId = id;
            mText = text;
        }

        public String getId() {
            return mId;
        }

        public CharSequence getText() {
            return mText;
        }
    }

    public interface OnScrollListener {
        void onScrollStateChanged(PagerSlidingTabStrip strip, int state);

        void onScrollChanged(PagerSlidingTabStrip strip, int x, int oldX);
    }

    protected final LinearLayout mTabsContainer;
    /**
     * -1 means no tab is selected; notifyDataSetChanged sets it back to -1 before it rebuilds the
     * tabs.
     */
    protected int mSelectedPosition = -1;
    protected TabCustomizer mTabCustomizer;
    private final List<OnScrollListener> mScrollListeners = new ArrayList<>();
    private ViewPager mViewPager;
    private int mScrollMode;

    public PagerSlidingTabStrip(Context context) {
        this(context, null, 0);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setHorizontalScrollBarEnabled(false);
        mTabsContainer = new LinearLayout(context);
        mTabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        // The container is added once here and never replaced, which keeps it the single child a
        // HorizontalScrollView allows.
        addView(mTabsContainer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        setScrollMode(0);
    }

    /** 0: the tabs fill the strip's width; 1: they keep their own width and scroll. */
    public void setScrollMode(int mode) {
        mScrollMode = mode;
        // Fill-viewport stretches the container to the strip's width, so weighted tabs in mode 0
        // have room to share; any other value acts as mode 1. Tabs already built keep their layout
        // params, so a change needs notifyDataSetChanged to take effect.
        setFillViewport(mode == 0);
    }

    public int getScrollMode() {
        return mScrollMode;
    }

    public LinearLayout getTabsContainer() {
        return mTabsContainer;
    }

    public int getSelectedTab() {
        return mSelectedPosition;
    }

    public TabCustomizer getTabCustomizer() {
        return mTabCustomizer;
    }

    public void setTabCustomizer(TabCustomizer customizer) {
        mTabCustomizer = customizer;
    }

    /** The tab view at the position, or null when there is none. */
    public View child(int position) {
        return mTabsContainer.getChildAt(position);
    }

    public View getTabView(int position) {
        return child(position);
    }

    public void addOnScrollListener(OnScrollListener listener) {
        mScrollListeners.add(listener);
    }

    public void removeOnScrollListener(OnScrollListener listener) {
        mScrollListeners.remove(listener);
    }

    public void setViewPager(ViewPager pager) {
        mViewPager = pager;
        // A listener is added on every call and none is removed here, so each call adds one more
        // setCurrentTab per page change.
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                setCurrentTab(position);
            }
        });
        // Tabs are built only if the pager already has an adapter; otherwise notifyDataSetChanged
        // must be called again once it has one.
        notifyDataSetChanged();
    }

    /** Rebuilds the tabs from the pager's adapter and selects the pager's current page. */
    public void notifyDataSetChanged() {
        mTabsContainer.removeAllViews();
        mSelectedPosition = -1;
        PagerAdapter adapter = mViewPager == null ? null : mViewPager.getAdapter();
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            addTab(i, adapter.getPageTitle(i));
        }
        // With zero pages no tab is selected and mSelectedPosition stays -1.
        if (adapter.getCount() > 0) {
            setCurrentTab(mViewPager.getCurrentItem());
        }
    }

    private void addTab(final int position, CharSequence title) {
        TabTextView tab = new TabTextView(getContext());
        tab.setText(title);
        tab.setGravity(android.view.Gravity.CENTER);
        tab.setSingleLine();
        // Each handler captures its own index, so when pages are added or removed the tabs must be
        // rebuilt. A click changes only the pager; the tab is selected through the pager's
        // onPageSelected callback.
        tab.setOnClickListener(v -> {
            if (mViewPager != null) {
                mViewPager.setCurrentItem(position);
            }
        });
        // Mode 0 gives width 0 with weight 1, so three tabs in a 900 px container get 300 px each;
        // mode 1 makes each tab as wide as its text.
        LinearLayout.LayoutParams params = mScrollMode == 0
                ? new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f)
                : new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
        // The customizer runs before addView, so any change it makes to params is used when the
        // tab is laid out.
        customizeTab(position, tab, params);
        mTabsContainer.addView(tab, params);
    }

    /** Styles a new tab; subclasses call the customizer and then set their own values. */
    protected void customizeTab(int position, TabTextView tab, LinearLayout.LayoutParams params) {
        if (mTabCustomizer != null) {
            mTabCustomizer.customizeTab(position, tab, params);
        }
    }

    /** Marks the tab selected and scrolls it into view. */
    public void setCurrentTab(int position) {
        // A position outside the tabs deselects every tab and posts no scroll, yet
        // mSelectedPosition still takes that value.
        for (int i = 0; i < mTabsContainer.getChildCount(); i++) {
            mTabsContainer.getChildAt(i).setSelected(i == position);
        }
        mSelectedPosition = position;
        final View tab = mTabsContainer.getChildAt(position);
        if (tab != null) {
            // post reads the tab's position later on the UI thread instead of now, when newly
            // added tabs have no layout yet. The target centres the tab: a 200 px tab at left 1000
            // in a 600 px strip scrolls to 1000 - (600 - 200) / 2 = 800.
            post(() -> smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0));
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Listeners are copied first, so one of them can remove itself or add another while being
        // notified without breaking the loop.
        for (OnScrollListener listener : new ArrayList<>(mScrollListeners)) {
            listener.onScrollChanged(this, l, oldl);
        }
    }

    /** Reports 1 while a finger drags the strip and 0 once it lets go. */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            notifyScrollState(1);
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            notifyScrollState(0);
        }
        // The state is reported before the scroll view handles the event, and the event is passed
        // on unchanged.
        return super.onTouchEvent(ev);
    }

    private void notifyScrollState(int state) {
        for (OnScrollListener listener : new ArrayList<>(mScrollListeners)) {
            listener.onScrollStateChanged(this, state);
        }
    }
}
