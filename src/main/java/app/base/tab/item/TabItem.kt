package app.base.tab.item

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.kwai.mv.fragment.tab.widget.PagerSlidingTabStrip

/**
 * One page of a [app.base.tab.BaseTabFragment]: the tab shown in the strip (its id and title), the
 * fragment class the page is made from, and the arguments that fragment gets.
 */
class TabItem<T : Fragment>(
    @JvmField val tab: PagerSlidingTabStrip.Tab,
    @JvmField val fragmentClass: Class<T>,
    @JvmField val args: Bundle?
)
