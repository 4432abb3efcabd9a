/*
 * Adds a new TabStatsReporter to the tab controller's listeners on every bind.
 */
package app.home.tab2

import app.view.BasePresenter

class TabStatsRegistrar : BasePresenter<Any, Any>() {
  override fun onBind(model: Any, context: Any) {
    context as TabContext
    context.tabController.listeners += TabStatsReporter()
  }
}
