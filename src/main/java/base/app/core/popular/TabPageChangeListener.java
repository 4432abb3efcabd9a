/*
 * Reacts to the pager turning to a page. Every selection posts a TabChangedEvent on the default
 * EventBus. A selection whose position falls inside the tab list also logs a Click /
 * MusicCategoryTab event with that tab's id and title. Tabs are looked up by the pager position,
 * so the list has to follow the same order as the pages.
 */
package base.app.core.popular;

import androidx.viewpager.widget.ViewPager;

import com.braderia.gifshow.mv.tabhost.MultiTabHost;
import com.kwai.mv.event.TabChangedEvent;
import com.kwai.mv.fragment.PopularTabHostFragment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.mv.util.Analytics;
import org.greenrobot.eventbus.EventBus;

/** Logs the music category page the user turns to, and stops the preview of the page left. */
public class TabPageChangeListener implements ViewPager.OnPageChangeListener {
    public final PopularTabHostFragment fragment;
    public final List<MultiTabHost.Tab> tabs;

    public TabPageChangeListener(PopularTabHostFragment fragment, List<MultiTabHost.Tab> tabs) {
        this.fragment = fragment;
        this.tabs = tabs;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // The event is posted before the range check, so subscribers hear of every selection, even
        // one with no matching tab.
        EventBus.getDefault().post(new TabChangedEvent());
        if (position < 0 || position >= tabs.size()) {
            return;
        }
        MultiTabHost.Tab tab = tabs.get(position);
        Map<String, Object> params = new HashMap<>();
        params.put("categoryId", tab.id);
        params.put("name", tab.title);
        Analytics.logEvent("Click", "MusicCategoryTab", params);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
