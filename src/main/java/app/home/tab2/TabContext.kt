/*
 * Holds the home activity and tab controller that tab presenters share.
 */
package app.home.tab2

import com.kwai.mv.home.HomeActivity

class TabContext(
    @JvmField val activity: HomeActivity,
    @JvmField val tabController: TabController
)
