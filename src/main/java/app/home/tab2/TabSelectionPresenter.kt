package app.home.tab2

import android.view.View
import app.mv.util.DetailConfig
import app.view.BasePresenter

class TabSelectionPresenter : BasePresenter<Any, Any>(), TabChangeListener {
    private var selectedView: View? = null

    override fun onTabChanged(containerId: Int, previousContainerId: Int, tabLayoutId: Int, tab: DetailConfig) {
        // At most one tab view is selected: the previous one is cleared first. If tabLayoutId
        // is not found under rootView, nothing is left selected.
        val tabView = rootView.findViewById<View>(tabLayoutId)
        selectedView?.isSelected = false
        selectedView = tabView
        selectedView?.isSelected = true
    }

    override fun onBind(model: Any?, callerContext: Any?) {
        (callerContext as TabContext).tabController.listeners += this
    }

    override fun onDestroy() {
        (callerContext as TabContext?)?.tabController?.listeners?.remove(this)
    }
}
