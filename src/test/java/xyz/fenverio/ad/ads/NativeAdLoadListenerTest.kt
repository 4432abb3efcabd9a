package xyz.fenverio.ad.ads

import ad.config.manager.AdCacheManager
import ad.config.manager.AdConfigManager
import ads.config.AdEnvironment
import android.app.Activity
import android.app.Application
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import app.mv.template.TemplateAdSlot
import com.google.android.gms.ads.AdRequest
import com.kwai.mv.view.NativeAdScrollView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode
import xyz.fenverio.ad.KwaiAd
import xyz.fenverio.ad.common.InitializationConfig
import xyz.fenverio.ad.internal.network.AdConfigResultData
import java.io.File

/**
 * The export screen's ad card as ExportAdPresenter drives it: a native ad loaded through the
 * NativeAdLoadListener adapter over the GMS stand-in ("gms.ads.load" decides whether a load
 * fills) reports onSuccess, or onError with the AdMob code of an unfilled load, and goes to the
 * ad cache when the screen closes before it has loaded; and the NativeAdScrollView it sits in
 * stays locked until the card has slid in, and hands every scroll to its listener.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
@LooperMode(LooperMode.Mode.PAUSED)
class NativeAdLoadListenerTest {

    private val slot = TemplateAdSlot.NATIVE_EXPORT_COMPLETED
    private val unfilledSlot = TemplateAdSlot.NATIVE_BANNER

    @After
    fun tearDown() {
        System.clearProperty("gms.ads.load")
    }

    private fun unitConfig(unitId: String) = """
        {"adUnitId":"$unitId","adType":"3","status":0,"cacheTime":0,"dayLimit":0,"firstIndex":0,
         "adInterval":0,"preloadNum":1,"loadIntervalTime":0,"waitingTime":5000,"retries":0,"dynamicExpansion":false,
         "adPlatformList":[{"adPlatformUnitId":"admob-$unitId","priority":1.0,"adPlatform":"admob","timeout":5000,
                            "adType":"3","adapterParameters":{}}]}
    """.trimIndent()

    private fun waitFor(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    private fun recorder(events: MutableList<String>) = object : NativeAdLoadListener {
        override fun onError(errorCode: Int) { events += "error:$errorCode" }
        override fun onSuccess() { events += "success" }
        override fun onAdImpression() { events += "impression" }
        override fun onAdClick() { events += "click" }
        override fun onOutlinkLaunched() { events += "outlink" }
        override fun onOutlinkError() { events += "outlinkError" }
    }

    @Test
    fun aNativeAdLoadReachesTheExportScreensListener() {
        val app = RuntimeEnvironment.application as Application
        val configCache = File(app.cacheDir, "ad.config.cache")
        configCache.writeText("""{"version":"1","adUnitConfigList":[${unitConfig(slot.id)},${unitConfig(unfilledSlot.id)}]}""")
        // as in KwaiAdLoadTest: an earlier app start in this JVM may have started the SDK and read
        // another application's config cache
        KwaiAd::class.java.getDeclaredField("isInitialized").apply { isAccessible = true }.setBoolean(null, false)
        KwaiAd.initialize(app, InitializationConfig("MV_MASTER", "test-device", false, AdEnvironment.Online), false)
        val readCache = AdConfigManager::class.java.getDeclaredMethod("readCacheFile", File::class.java)
            .apply { isAccessible = true }
        AdConfigManager::class.java.getDeclaredField("cachedConfig").apply { isAccessible = true }
            .set(null, readCache.invoke(AdConfigManager, configCache) as AdConfigResultData)

        val events = mutableListOf<String>()
        val ad = NativeAd(slot.id, app)
        ad.load(recorder(events))
        waitFor("the native ad to load") { events.isNotEmpty() }
        assertEquals(listOf("success"), events)
        assertTrue(ad.isLoadSuccess())

        // the screen closes before its ad has loaded: the unshown ad goes to the cache once loaded
        val closed = NativeAd(slot.id, app)
        closed.load(null)
        closed.destroy()
        waitFor("the closed screen's ad in the cache") { AdCacheManager.getCachedCount(slot.id) == 1 }

        System.setProperty("gms.ads.load", "fail")
        val failEvents = mutableListOf<String>()
        NativeAd(unfilledSlot.id, app).load(recorder(failEvents))
        waitFor("the failing load to end") { failEvents.isNotEmpty() }
        assertEquals(listOf("error:${AdRequest.ERROR_CODE_NO_FILL}"), failEvents)
    }

    @Test
    fun theScrollViewStaysLockedUntilTheCardHasSlidInAndReportsScrolls() {
        val activity = Robolectric.buildActivity(Activity::class.java).create().get()
        val view = NativeAdScrollView(activity)
        val content = View(activity)
        view.addView(content)
        view.layout(0, 0, 100, 500)
        content.layout(0, 0, 100, 5000)
        val scrolls = mutableListOf<List<Int>>()
        view.scrollListener = object : NativeAdScrollView.ScrollListener {
            override fun onScroll(lx: Int, ly: Int, ox: Int, oy: Int) { scrolls += listOf(lx, ly, ox, oy) }
        }

        val now = SystemClock.uptimeMillis()
        val down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 50f, 50f, 0)
        assertTrue(view.scrollLock)
        assertFalse(view.onTouchEvent(down))
        assertFalse(view.onInterceptTouchEvent(down))

        view.scrollTo(0, 120)
        assertEquals(listOf(listOf(0, 120, 0, 0)), scrolls)

        view.scrollLock = false
        assertTrue(view.onTouchEvent(down))
    }
}
