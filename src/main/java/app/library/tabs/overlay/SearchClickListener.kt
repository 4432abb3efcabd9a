/*
 * Handles a tap on the title bar's end view by logging a search click and opening search from the
 * activity held in the state.
 */
package app.library.tabs.overlay

import android.view.View
import app.mv.util.Analytics
import app.search.SearchRouter
import app.service.ServiceLocator

class SearchClickListener(val state: TitleBarState) : View.OnClickListener {

    override fun onClick(v: View) {
        Analytics.logSimpleEvent("ClickSearchBtn", null)
        ServiceLocator.get(SearchRouter::class.java).openSearch(state.item)
    }
}
