package app.home.tab2

import app.common.util.AppUtils
import app.util.ResourceUtils
import app.resources2.StringResIds
import app.view.BasePresenter

class DoubleBackExitController() : BasePresenter<Any, Any>() {

    private var lastBackPressTime: Long = 0

    override fun onBind(caller: Any, callerCtx: Any) {
        val tabContext = callerCtx as TabContext
        // The handler is added only when not yet bound, so a rebind adds no second handler.
        if (!isBound) {
            tabContext.activity.addBackPressHandler(HomeBackPressHandler(this, tabContext))
        }
    }

    // The first back press shows a hint and is consumed; a second one within 3 s is let through.
    fun confirmExit(): Boolean {
        val now = System.currentTimeMillis()
        // The first press always shows the hint, since lastBackPressTime starts at 0. Presses at
        // 10000 and 12500 ms differ by 2500, which is under 3000, so the second one is not
        // consumed.
        if (now - lastBackPressTime < 3000) {
            return false
        } else {
            lastBackPressTime = now
            AppUtils.showToastLong(ResourceUtils.getString(StringResIds.exit_tips))
        }
        return true
    }
}
