package app.testing

import app.upload.TicketManager
import com.xyz.library.push.core.XPush
import org.greenrobot.eventbus.EventBus
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin

/**
 * Robolectric makes a new Application for every test but keeps static state; the push library
 * refuses a second initialize() in one process, so each test starts it as a fresh process would.
 * The ticket manager lets one request be in flight; one whose answer was still queued on the main
 * looper when a test ended (Robolectric drops that queue) would block every later fetch. Sticky
 * events (a link's template, say) start empty, as in a new process.
 */
class FreshProcessPlugin : TestEnvironmentLifecyclePlugin {
    override fun onSetupApplicationState() {
        XPush::class.java.getDeclaredField("mHasInitialized").apply { isAccessible = true }.setBoolean(null, false)
        TicketManager.instance = null
        EventBus.getDefault().removeAllStickyEvents()
    }
}
