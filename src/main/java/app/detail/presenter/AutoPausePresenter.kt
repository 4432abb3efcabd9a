/*
 * Turns the trigger events imported under the aliases PauseTriggerEvent and ResumeTriggerEvent
 * into AutoPauseEvent and AutoResumeEvent on the default EventBus. It listens on that bus from
 * onCreate to onDestroy and forwards a trigger only while the top activity is the single-video
 * detail activity. Its player controller is a PlayAutoPauseCallback that is always enabled and
 * takes its activity from the detail context.
 */
package app.detail.presenter

import androidx.fragment.app.FragmentActivity
import com.kwai.mv.player.controller.PlayAutoPauseCallback
import com.kwai.mv.videodetail.SingleVideoDetailActivity
import app.AppContext
import app.edit.model.EditOpenEvent as PauseTriggerEvent
import app.edit.model.EditCloseEvent as ResumeTriggerEvent
import app.player.event.AutoPauseEvent
import app.player.event.AutoResumeEvent
import app.player.listener.PlayerListener
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class AutoPausePresenter : BaseDetailPresenter() {
    override fun onCreate() {
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    override fun createController(): PlayerListener {
        return object : PlayAutoPauseCallback() {
            override fun isEnabled(): Boolean {
                return true
            }

            override fun getActivity(): FragmentActivity {
                // Throws if the presenter has no context yet.
                return this@AutoPausePresenter.context!!.activity
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event : PauseTriggerEvent) {
        if (AppContext.top() !is SingleVideoDetailActivity) {
            return
        }
        EventBus.getDefault().post(AutoPauseEvent())
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event : ResumeTriggerEvent) {
        if (AppContext.top() !is SingleVideoDetailActivity) {
            return
        }
        EventBus.getDefault().post(AutoResumeEvent())
    }
}
