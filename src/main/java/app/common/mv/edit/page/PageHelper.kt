/*
 * Each subscribed event maps to one State: loading to LOADING, ready to BUILT, panel refresh and
 * panel stop to EDITING, export start to EXPORTING. Events are received only between init and
 * destroy. moveTo reports a state only when it differs from the last one, so a second refresh in a
 * row is not reported.
 */
package app.common.mv.edit.page

import android.view.View
import app.common.mv.edit.page.event.ElementsLoadingEvent
import app.common.mv.edit.page.event.ElementsReadyEvent
import app.common.mv.edit.page.event.ExportStartEvent
import app.common.mv.edit.page.event.PanelRefreshEvent
import app.common.mv.edit.page.event.PanelStopEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Follows the edit page through the events it posts (elements loading and ready, panels refreshed,
 * export started and stopped) and tells the [PageCallback] each new [State]. [attach] takes the
 * page's content view, [init] starts listening and [destroy] stops.
 */
class PageHelper {
    enum class State { LOADING, BUILT, EDITING, EXPORTING }

    var rootView: View? = null
    var callback: PageCallback? = null
    var environment: PageEnvironment? = null
    /**
     * Kept across destroy, so after a new init the same state is not reported again.
     */
    var state: State? = null

    fun attach(view: View) {
        rootView = view
    }

    fun init(callback: PageCallback, environment: PageEnvironment) {
        this.callback = callback
        this.environment = environment
        // EventBus throws when an object registers twice, so a repeated init only swaps the
        // callback and environment.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    fun destroy() {
        EventBus.getDefault().unregister(this)
        callback = null
        environment = null
        rootView = null
    }

    private fun moveTo(newState: State) {
        if (state == newState) {
            return
        }
        state = newState
        // Without an environment the state is still recorded, but nothing is reported.
        val env = environment ?: return
        callback?.onStateChanged(env, newState)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ElementsLoadingEvent) = moveTo(State.LOADING)

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ElementsReadyEvent) = moveTo(State.BUILT)

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: PanelRefreshEvent) = moveTo(State.EDITING)

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ExportStartEvent) = moveTo(State.EXPORTING)

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: PanelStopEvent) = moveTo(State.EDITING)
}
