/*
 * Pauses and resumes the home player around editing. Between onCreate and onDestroy it is
 * registered on the default EventBus and turns EditOpenEvent into PausePlayerEvent and
 * EditCloseEvent into ResumePlayerEvent. It does so only when the current activity is
 * HomeActivity. Its player callback gives PlayAutoPauseCallback the page's activity and the
 * fragment's visibility.
 */
package app.home.playback.presenter

import app.AppContext
import app.edit.model.EditCloseEvent
import app.edit.model.EditOpenEvent
import app.player.PlayerCallback
import app.player.event.PausePlayerEvent
import app.player.event.ResumePlayerEvent
import com.kwai.mv.home.HomeActivity
import com.kwai.mv.player.controller.PlayAutoPauseCallback
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class PlayerAutoPausePresenter : BasePlayPresenter() {

    override fun onCreate() {
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    override fun createPlayerCallback(): PlayerCallback {
        return object : PlayAutoPauseCallback() {
            /**
             * getPageState()!! throws if the callback is asked while no page state is bound.
             */
            override fun getActivity(): androidx.fragment.app.FragmentActivity? = getPageState()!!.context

            public override fun isVisible(): Boolean {
                return getPageState()!!.fragment.isVisible
            }
        }
    }

    /**
     * ThreadMode.MAIN runs the activity check and the post on the main thread, whatever thread
     * sent the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: EditOpenEvent) {
        if (AppContext.currentActivity !is HomeActivity) {
            return
        }
        EventBus.getDefault().post(PausePlayerEvent())
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: EditCloseEvent) {
        if (AppContext.currentActivity !is HomeActivity) {
            return
        }
        EventBus.getDefault().post(ResumePlayerEvent())
    }
}
