/*
 * Decides what a back press does on the home screen. When the home tab group is "0" it goes
 * straight to the double-press exit check; otherwise a press outside the gallery tab returns to
 * gallery and is consumed.
 */
package app.home.tab2

import app.resources2.ViewIds
import app.home.tabs.HomeTabConfig

class HomeBackPressHandler(
    private val exitController: DoubleBackExitController,
    private val homeContext: TabContext
) : app.BackPressHandler {

    override fun onBackPressed(): Boolean {
        val homeTabGroup = HomeTabConfig.getHomeTabGroup2()
        return if (homeTabGroup == "0") {
            exitController.confirmExit()
        } else {
            if (homeContext.tabController.currentContainerId != ViewIds.gallery_container) {
                homeContext.tabController.showGalleryTab()
                true
            } else {
                exitController.confirmExit()
            }
        }
    }
}
