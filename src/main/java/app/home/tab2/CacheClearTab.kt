/*
 * Clears the shared record of logged exposure ids on detach.
 */
package app.home.tab2

import app.exposure.ShowLogEvent
import app.view.BasePresenter

class CacheClearTab : BasePresenter<Any, TabContext>() {
    override fun onDetach() {
        ShowLogEvent.loggedIds.clear()
    }
}
