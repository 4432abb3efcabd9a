/*
 * Posts RefreshEvent(false) on the default bus when the list goes idle, and RefreshEvent(true) for
 * any other scroll state, such as dragging or settling.
 */
package app.feed2

import androidx.recyclerview.widget.RecyclerView
import app.home.event.RefreshEvent
import org.greenrobot.eventbus.EventBus

class ScrollStateListener : RecyclerView.OnScrollListener() {

    override fun onScrollStateChanged(view: RecyclerView, newState: Int) {
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            EventBus.getDefault().post(RefreshEvent(false))
        } else {
            EventBus.getDefault().post(RefreshEvent(true))
        }
    }
}
