/*
 * Shows the notify dialog on the home screen from two triggers. One is the sticky cold-start
 * event, which stores the config and tries at once. The other is a 500 ms delayed task posted when
 * a HomeActivity is created and removed when one is destroyed. Both only show the dialog if the
 * top activity is a live HomeActivity. Until a config arrives, NotifyDialogHelper does nothing.
 */
package app.notify

import android.app.Activity
import android.app.Application
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import app.edit.model.ColdStartResult
import app.lifecycle.ActivityCallbackAdapter
import app.AppContext
import app.startup.AppInitModule
import app.util2.MainThread
import com.kwai.mv.home.HomeActivity
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class NotifyController : AppInitModule() {

    private val showTask = Runnable { showIfHome() }

    private fun showIfHome() {
        val activity : Activity? = AppContext.topActivity()
        if (activity !is HomeActivity) {
            return
        }
        // 需要忽略finish 或者 destroy 的boolean
        val isOpened = !activity.isFinishing && !activity.isDestroyed
        if (isOpened) {
            NotifyDialogHelper.show(activity as FragmentActivity)
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onEvent(event: ColdStartResult) {
        // Because the event is sticky, a cold-start result posted before register still reaches
        // this handler on registration.
        NotifyDialogHelper.config = event.response.notifyConfig
        showIfHome()
    }

    override fun init(application: Application) {
        EventBus.getDefault().register(this)

        application.registerActivityLifecycleCallbacks(object : ActivityCallbackAdapter() {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                if (activity is HomeActivity) {
                    // The single showTask instance is posted, so removeCallbacks can cancel it by
                    // identity.
                    MainThread.handler.postDelayed(showTask, 500L)
                }
            }

            override fun onActivityDestroyed(activity: Activity) {
                if (activity is HomeActivity) {
                    MainThread.handler.removeCallbacks(showTask)
                }
            }
        })
    }
}
