/*
 * Decides when to show the rate dialog. init loads the rate config and fills in default texts.
 * Only when both a trigger and a page are configured does it register for activity lifecycle
 * callbacks and EventBus. Posted RateEvents, like-state changes and every activity resume all
 * funnel into showRateDialog. That method shows the dialog only if it hasn't been shown yet, the
 * top activity is started, not finishing and not the home screen, the trigger has matched, and the
 * activity reports the rate view visible.
 */
package app.rate.manager

import android.app.Activity
import android.app.Application
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import app.AppContext
import app.res3.StringRes
import app.lifecycle.ActivityCallbackAdapter
import app.resources2.HomeRouter
import app.resources2.HomeRouterImpl
import app.mv.page.ActionType
import app.mv.page.PageType
import app.page.RatePageHost
import app.rate.RateDialogFragment
import app.rate.event.RateEvent
import app.service.ServiceLocator
import app.util.ConfigStore
import app.util.ResourceUtils
import app.video.share.event.LikeStateEvent
import com.braderia.gifshow.bean.RateConfig
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

object RateManager : ActivityCallbackAdapter() {

    lateinit var mApp: Application

    var config = RateConfig()
    /**
     * Once set, this stays true. After the configured trigger has fired once, later calls with any
     * trigger, such as a resume, can still show the dialog.
     */
    var triggerMatched = false
    var isDialogShown = false
    /**
     * Kept so that resumes and retries repeat the check with the most recent trigger.
     */
    var lastTrigger = ActionType.NONE

    fun init(application: Application) {
        mApp = application
        val rateConfig = ConfigStore.getRateConfig() ?: return
        // Without a trigger or page, nothing is registered, so events and resumes never reach this
        // object.
        if (rateConfig.trigger == ActionType.NONE || rateConfig.page == PageType.NONE) {
            return
        }

        // Empty or missing config texts fall back to local string resources.
        val rateContent = if (rateConfig.rateContent.isNullOrEmpty()) {
            ResourceUtils.helper.getString(StringRes.rate_remind)
        } else {
            rateConfig.rateContent
        }
        val rateButtonText = if (rateConfig.rateButtonText.isNullOrEmpty()) {
            ResourceUtils.helper.getString(StringRes.submit)
        } else {
            rateConfig.rateButtonText
        }
        config = RateConfig(rateConfig.trigger, rateConfig.page, rateContent, rateButtonText)

        mApp.registerActivityLifecycleCallbacks(this)
        EventBus.getDefault().register(this)
    }

    fun showRateDialog(trigger: ActionType) {
        lastTrigger = trigger
        // This is null unless the top activity is a FragmentActivity, and a null activity fails
        // the checks below.
        val activity = AppContext.topActivity() as? FragmentActivity
        val hasUnShowDialog = !isDialogShown
        // STARTED rather than RESUMED, so an activity that is still resuming passes.
        val hasResumeActivity = activity?.lifecycle?.currentState?.isAtLeast(Lifecycle.State.STARTED) == true
        // A null activity counts as finishing. The located HomeRouter must be a HomeRouterImpl, or
        // this cast throws.
        val notMvMainActivity = !(activity?.isFinishing ?: true) &&
            !(ServiceLocator.get(HomeRouter::class.java) as HomeRouterImpl).isHomeTopActivity()
        if (hasUnShowDialog && hasResumeActivity && notMvMainActivity) {
            if (!triggerMatched) {
                triggerMatched = trigger == config.trigger && trigger != ActionType.NONE
            }

            // The activity must implement RatePageHost and report the rate view visible. Otherwise
            // nothing shows, and a later resume or retry checks again.
            if (triggerMatched && (activity as? RatePageHost)?.isRateVisible() == true) {
                val dialog = RateDialogFragment.Factory.create(
                    config.rateContent,
                    config.rateButtonText
                )
                // activity is non-null here because the lifecycle check above required it.
                dialog.show(activity!!.supportFragmentManager, "rate")
                // Set straight after show, so every later trigger is ignored while this stays
                // true.
                isDialogShown = true
            }
        }
    }

    fun retryShowRateDialog() {
        showRateDialog(lastTrigger)
    }

    override fun onActivityResumed(activity: Activity) {
        showRateDialog(lastTrigger)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: RateEvent) {
        showRateDialog(event.trigger)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: LikeStateEvent) {
        // Every like-state event counts as a LIKE trigger, whatever the new state is.
        showRateDialog(ActionType.LIKE)
    }

    fun postTrigger(trigger: ActionType) {
        // No event is posted while the configured trigger is NONE.
        if (config.trigger == ActionType.NONE) {
            return
        }

        EventBus.getDefault().post(RateEvent(trigger))
    }

    fun isPageMatch(page: PageType): Boolean {
        // A config page of NONE never matches, even when the requested page is NONE too.
        return config.page != PageType.NONE && config.page == page
    }
}
