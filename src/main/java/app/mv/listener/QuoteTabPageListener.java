/*
 * Reports an analytics event with the tab's category id each time the quote pager selects a page;
 * scroll callbacks do nothing.
 */
package app.mv.listener;

import androidx.collection.ArrayMap;
import androidx.viewpager.widget.ViewPager;

import app.mv.util.Analytics;

import com.kwai.mv.activity.QuoteChooseActivity;
import com.braderia.gifshow.mv.tabhost.MultiTabHost;


import java.util.List;

public class QuoteTabPageListener implements ViewPager.OnPageChangeListener {
    public final List tabs;

    @Override
    public void onPageScrollStateChanged(int i) {
    }

    @Override
    public void onPageScrolled(int i, float f, int i2) {
    }

    public QuoteTabPageListener(QuoteChooseActivity quoteChooseActivity, List list) {
        this.tabs = list;
    }

    @Override
    public void onPageSelected(int position) {
        // position is used directly as a list index, so entry i is reported for page i, and an
        // entry that is not a MultiTabHost.Tab fails the cast; the activity argument is not kept.
        long categoryId = ((MultiTabHost.Tab) this.tabs.get(position)).id;
        ArrayMap params = new ArrayMap();
        params.put("quotecategoryId", Long.valueOf(categoryId));
        Analytics.report("QuoteTabClick", params);
    }
}
