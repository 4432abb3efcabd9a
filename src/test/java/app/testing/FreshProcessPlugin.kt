package app.testing

import app.mv.page.ActionType
import app.rate.manager.RateManager
import app.upload.TicketManager
import com.braderia.gifshow.bean.RateConfig
import com.xyz.library.push.core.XPush
import org.greenrobot.eventbus.EventBus
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin

/**
 * Robolectric makes a new Application for every test but keeps static state; the push library
 * refuses a second initialize() in one process, so each test starts it as a fresh process would.
 * The ticket manager lets one request be in flight; one whose answer was still queued on the main
 * looper when a test ended (Robolectric drops that queue) would block every later fetch. EventBus's
 * main-thread poster stops posting in the same way, so each test gets its own bus. The rate
 * manager, once a start found a rate config, keeps its config and its shown and trigger flags.
 */
class FreshProcessPlugin : TestEnvironmentLifecyclePlugin {
    override fun onSetupApplicationState() {
        XPush::class.java.getDeclaredField("mHasInitialized").apply { isAccessible = true }.setBoolean(null, false)
        TicketManager.instance = null
        EventBus::class.java.getDeclaredField("defaultInstance").apply { isAccessible = true }.set(null, null)
        RateManager.config = RateConfig()
        RateManager.triggerMatched = false
        RateManager.isDialogShown = false
        RateManager.lastTrigger = ActionType.NONE
    }
}
