package app.testing

import ad.config.manager.AdCacheManager
import ad.config.manager.AdConfigManager
import android.util.LongSparseArray
import app.elrerix.data.ElreRixResourceManager
import app.mv.page.ActionType
import app.rate.manager.RateManager
import app.util.ConfigStore
import app.upload.TicketManager
import com.braderia.gifshow.bean.RateConfig
import com.xyz.library.push.core.XPush
import com.xyz.library.push.core.util.lifecycle.ProcessLifecycle
import kotlinx.coroutines.CompletableDeferred
import org.greenrobot.eventbus.EventBus
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin
import xyz.fenverio.ad.KwaiAd

/**
 * Robolectric makes a new Application for every test but keeps static state; the push library
 * refuses a second initialize() in one process, watches the activities of the first application only
 * and pulls waiting pushes only after a process's first home screen, so each test starts it as a
 * fresh process would.
 * The ticket manager lets one request be in flight; one whose answer was still queued on the main
 * looper when a test ended (Robolectric drops that queue) would block every later fetch. EventBus's
 * main-thread poster stops posting in the same way, so each test gets its own bus. The rate
 * manager, once a start found a rate config, keeps its config and its shown and trigger flags. The ad
 * SDK starts again with the new application, no ad config fetched (an earlier test's fetch, left
 * retrying once its server stopped, would otherwise hold off every later one), no ads cached and no
 * ad switches kept from a server's answer (ConfigStore keeps the first test's preferences). The
 * face-magic loads in flight, one per template, are an earlier server's.
 */
class FreshProcessPlugin : TestEnvironmentLifecyclePlugin {
    override fun onSetupApplicationState() {
        XPush::class.java.getDeclaredField("mHasInitialized").apply { isAccessible = true }.setBoolean(null, false)
        XPush::class.java.getDeclaredField("mIsColdStart").apply { isAccessible = true }.setBoolean(null, true)
        ProcessLifecycle::class.java.run {
            getDeclaredField("application").apply { isAccessible = true }.set(null, null)
            (getDeclaredField("listeners").apply { isAccessible = true }.get(null) as MutableList<*>).clear()
            getDeclaredField("startedCount").apply { isAccessible = true }.setInt(null, 0)
        }
        TicketManager.instance = null
        EventBus::class.java.getDeclaredField("defaultInstance").apply { isAccessible = true }.set(null, null)
        RateManager.config = RateConfig()
        RateManager.triggerMatched = false
        RateManager.isDialogShown = false
        RateManager.lastTrigger = ActionType.NONE
        AdCacheManager.cacheMap.clear()
        (ElreRixResourceManager::class.java.getDeclaredField("tasks").apply { isAccessible = true }.get(null) as LongSparseArray<*>).clear()
        if ((ConfigStore::class.java.getDeclaredField("preferences\$delegate").apply { isAccessible = true }.get(null) as Lazy<*>).isInitialized()) {
            ConfigStore.preferences.edit().remove("commercializationConfig").commit()
        }
        if (KwaiAd.isInitialized) {
            KwaiAd::class.java.getDeclaredField("isInitialized").apply { isAccessible = true }.setBoolean(null, false)
            for ((name, value) in listOf("requesting" to false, "cachedConfig" to null, "configFlow" to CompletableDeferred<Any>())) {
                AdConfigManager::class.java.getDeclaredField(name).apply { isAccessible = true }.set(null, value)
            }
        }
    }
}
