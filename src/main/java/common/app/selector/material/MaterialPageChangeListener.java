/*
 * Logs an analytics "Click" event with the category's id and title whenever the material bank's
 * pager settles on a page. The page position indexes straight into the tab list, so that list must
 * be in the same order as the pager's pages.
 */
package common.app.selector.material;

import androidx.viewpager.widget.ViewPager;

import app.mv.util.Analytics;

import com.braderia.gifshow.mv.tabhost.MultiTabHost;
import com.kwai.photoselector.material.MaterialBankTabHostFragment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Logs the material category page the user turns to. */
public class MaterialPageChangeListener implements ViewPager.OnPageChangeListener {
  public final MaterialBankTabHostFragment fragment;
  public final List<MultiTabHost.Tab> tabs;

  public MaterialPageChangeListener(MaterialBankTabHostFragment fragment, List<MultiTabHost.Tab> tabs) {
    this.fragment = fragment;
    this.tabs = tabs;
  }

  @Override
  public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
  }

  @Override
  public void onPageSelected(int position) {
    // Positions outside the tab list are ignored; with three tabs, position 3 logs nothing.
    if (position < 0 || position >= tabs.size()) {
      return;
    }
    MultiTabHost.Tab tab = tabs.get(position);
    Map<String, Object> params = new HashMap<>();
    params.put("categoryId", tab.id);
    params.put("name", tab.title);
    // Only page selection is logged; scrolling and scroll-state changes do nothing.
    Analytics.logEvent("Click", "MaterialCategoryTab", params);
  }

  @Override
  public void onPageScrollStateChanged(int state) {
  }
}
