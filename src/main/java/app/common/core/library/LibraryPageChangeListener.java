/*
 * Only page selection does work: the selected position is mapped to its tab, with right-to-left
 * order allowed for, and that tab's id and title are sent as a LibraryTabClick event. Scroll
 * callbacks do nothing. The tab list is read on each selection, so it has to be in the order and
 * size that the pager's positions index.
 */
package app.common.core.library;

import androidx.viewpager.widget.ViewPager;

import app.common.util.RtlUtils;
import app.mv.util.Analytics;

import com.braderia.gifshow.mv.tabhost.MultiTabHost;
import com.kwai.mv.activity.LibraryTabHostActivityV2;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Logs the library category page the user turns to. */
public class LibraryPageChangeListener implements ViewPager.OnPageChangeListener {
    public final LibraryTabHostActivityV2 activity;
    public final List<MultiTabHost.Tab> tabs;

    public LibraryPageChangeListener(LibraryTabHostActivityV2 activity, List<MultiTabHost.Tab> tabs) {
        this.activity = activity;
        this.tabs = tabs;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // A position outside the list logs nothing, e.g. position 5 with 5 tabs.
        if (position < 0 || position >= tabs.size()) {
            return;
        }
        // Right-to-left layouts show the pages in reverse order of the tabs.
        MultiTabHost.Tab tab = tabs.get(RtlUtils.isRtl() ? tabs.size() - 1 - position : position);
        // With 4 tabs in a right-to-left layout, position 0 logs tab 3 and position 3 logs tab 0.
        Map<String, Object> params = new HashMap<>();
        params.put("categoryId", tab.id);
        params.put("categoryName", tab.title);
        Analytics.logEvent("Click", "LibraryTabClick", params);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
