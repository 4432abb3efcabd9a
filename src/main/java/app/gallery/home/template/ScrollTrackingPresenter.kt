/*
 * Logs a SelectTemplate event on every bind with the template id, its llsid and how many positions
 * the list moved since the previous bind. A scroll listener, added on the first bind, keeps
 * scrollState current.
 */
package app.gallery.home.template

import androidx.collection.ArrayMap
import androidx.recyclerview.widget.RecyclerView
import app.model.MvTemplate
import app.mv.util.Analytics
import app.view.BasePresenter

class ScrollTrackingPresenter : BasePresenter<MvTemplate, PageState>() {
    private var lastPosition = -1
    var scrollState = RecyclerView.SCROLL_STATE_IDLE
    override fun bind(model: MvTemplate, state: PageState) {
        if (!isBound) {
            val recyclerView = state.fragment.recyclerView!!
            recyclerView.addOnScrollListener(ScrollPositionListener(this))
        }
        // Example: with lastPosition 3, a bind at position 5 while the list is dragging or
        // settling logs 2. The same bind while the list is idle logs 0.
        val delta = if (scrollState == RecyclerView.SCROLL_STATE_IDLE) 0 else state.position - lastPosition
        val paramMap = ArrayMap<String, Any>()
        paramMap["templateId"] = model.id
        paramMap["llsid"] = model.llsId
        paramMap["scrollCount"] = delta
        Analytics.eventLogger.log("Scroll", "SelectTemplate", paramMap)
        lastPosition = state.position
    }
}
