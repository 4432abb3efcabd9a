package app.testing

import com.xyz.library.push.core.XPush
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin

/**
 * Robolectric makes a new Application for every test but keeps static state; the push library
 * refuses a second initialize() in one process, so each test starts it as a fresh process would.
 */
class FreshProcessPlugin : TestEnvironmentLifecyclePlugin {
    override fun onSetupApplicationState() {
        XPush::class.java.getDeclaredField("mHasInitialized").apply { isAccessible = true }.setBoolean(null, false)
    }
}
