package com.kwai.mv.tabbar.style;

import android.widget.LinearLayout;
import app.ui.tab.widget.TabTextView;

/** Styles each tab a PagerSlidingTabStrip creates, before the strip's own styling. */
public interface TabCustomizer {
    void customizeTab(int position, TabTextView tab, LinearLayout.LayoutParams params);
}
