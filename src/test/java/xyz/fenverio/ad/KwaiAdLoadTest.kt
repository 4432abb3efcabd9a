package xyz.fenverio.ad

import android.app.Activity
import android.app.Application
import android.os.Looper
import ad.config.manager.AdConfigManager
import ads.config.AdEnvironment
import app.ad.adapter.ads.InterstitialAd2
import app.ad.adapter.ads.RewardedAd2
import app.mv.template.TemplateAdSlot
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode
import xyz.fenverio.ad.ads.InterstitialAd
import xyz.fenverio.ad.ads.RewardedAd
import xyz.fenverio.ad.common.InitializationConfig
import xyz.fenverio.ad.common.listeners.KwaiAdListener
import xyz.fenverio.ad.common.listeners.KwaiRewardedAdListener
import xyz.fenverio.ad.common.listeners.bean.RewardItem
import xyz.fenverio.ad.common.listeners.exception.AdLoadError
import xyz.fenverio.ad.internal.network.AdConfigResultData
import java.io.File

/**
 * The ad layer as the app drives it: KwaiAd initialized the way AdSdkInitializer does, an ad
 * config for two slots in the config cache the SDK reads at start, then an interstitial and a
 * rewarded ad loaded through AdLoadManager and the AdMob provider over the GMS stand-in
 * ("gms.ads.load" decides whether a load fills). The listeners the app registers hear load, open,
 * reward and close; an impression is counted in the show-count table; an unfilled load reaches
 * the listener as AdLoadError.NoAd.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
@LooperMode(LooperMode.Mode.PAUSED)
class KwaiAdLoadTest {

    private val interstitialSlot = TemplateAdSlot.INTERSTITIAL_SAVE_LOCAL.id
    private val rewardSlot = TemplateAdSlot.REWARD_MUSIC.id
    private val unfilledSlot = TemplateAdSlot.INTERSTITIAL_EXPORT.id

    @After
    fun tearDown() {
        System.clearProperty("gms.ads.load")
    }

    private fun unitConfig(unitId: String, adType: Int) = """
        {"adUnitId":"$unitId","adType":"$adType","status":0,"cacheTime":0,"dayLimit":0,"firstIndex":0,
         "adInterval":0,"preloadNum":1,"loadIntervalTime":0,"waitingTime":5000,"retries":0,"dynamicExpansion":false,
         "adPlatformList":[{"adPlatformUnitId":"admob-$unitId","priority":1.0,"adPlatform":"admob","timeout":5000,
                            "adType":"$adType","adapterParameters":{}}]}
    """.trimIndent()

    private fun waitFor(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    @Test
    fun loadsShowsAndClosesAdsThroughTheListenersTheAppRegisters() {
        val app = RuntimeEnvironment.application as Application
        val configCache = File(app.cacheDir, "ad.config.cache")
        configCache.writeText(
            """{"version":"1","adUnitConfigList":[${unitConfig(interstitialSlot, 2)},${unitConfig(rewardSlot, 4)},${unitConfig(unfilledSlot, 2)}]}"""
        )
        // an earlier test's app start (MvApplication runs AdSdkInitializer) may have started the SDK in this JVM
        KwaiAd::class.java.getDeclaredField("isInitialized").apply { isAccessible = true }.setBoolean(null, false)
        KwaiAd.initialize(app, InitializationConfig("MV_MASTER", "test-device", false, AdEnvironment.Online), false)
        assertTrue(KwaiAd.isInitialized)
        // AdConfigManager reads the config cache once per process, when it first starts: after such an
        // earlier start it holds what an earlier application's cache dir had. Hand it what its own
        // reader makes of this application's cache, as a cold start of this application would.
        val readCache = AdConfigManager::class.java.getDeclaredMethod("readCacheFile", File::class.java)
            .apply { isAccessible = true }
        val cached = readCache.invoke(AdConfigManager, configCache) as AdConfigResultData
        AdConfigManager::class.java.getDeclaredField("cachedConfig").apply { isAccessible = true }.set(null, cached)
        assertEquals(setOf(interstitialSlot, rewardSlot, unfilledSlot), cached.adUnitConfigList.map { it.adUnitId }.toSet())

        // Interstitial: loaded, opened, counted, closed.
        val events = mutableListOf<String>()
        val interstitial = InterstitialAd(app, interstitialSlot)
        interstitial.load(object : KwaiAdListener() {
            override fun onLoaded() { events += "loaded" }
            override fun onError(error: AdLoadError) { events += "error:" + error.name }
            override fun onAdOpened() { events += "opened" }
            override fun onAdClosed() { events += "closed" }
        })
        waitFor("the interstitial to load") { interstitial.isLoadCompleted }
        assertEquals(listOf("loaded"), events)
        assertTrue(interstitial.isLoadSuccess())

        interstitial.show()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("loaded", "opened"), events)
        waitFor("the impression to be counted") {
            runBlocking { KwaiAd.adDao.queryCount(interstitialSlot)?.count == 1 }
        }
        interstitial.getDelegate<InterstitialAd2>().interstitial.close()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("loaded", "opened", "closed"), events)

        // Rewarded: loaded, then the show listener hears opened, the reward and closed.
        val activity = Robolectric.buildActivity(Activity::class.java).create().get()
        val rewardEvents = mutableListOf<String>()
        val rewarded = RewardedAd(activity, rewardSlot)
        rewarded.load(object : KwaiAdListener() {
            override fun onLoaded() { rewardEvents += "loaded" }
            override fun onError(error: AdLoadError) { rewardEvents += "error:" + error.name }
        })
        waitFor("the rewarded ad to load") { rewardEvents.isNotEmpty() }
        assertEquals(listOf("loaded"), rewardEvents)

        rewarded.show(activity, object : KwaiRewardedAdListener {
            override fun onRewardedAdOpened() { rewardEvents += "opened" }
            override fun onUserEarnedReward(item: RewardItem) { rewardEvents += "reward" }
            override fun onRewardedAdClosed() { rewardEvents += "closed" }
        })
        val stand = rewarded.getDelegate<RewardedAd2>().rewardedAd
        stand.earnReward()
        stand.close()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("loaded", "opened", "reward", "closed"), rewardEvents)

        // An unfilled load reaches the app's listener as NoAd (a slot not loaded before, so no
        // ad the cache refilled after the first show answers it).
        System.setProperty("gms.ads.load", "fail")
        val failEvents = mutableListOf<String>()
        val failing = InterstitialAd(app, unfilledSlot)
        failing.load(object : KwaiAdListener() {
            override fun onLoaded() { failEvents += "loaded" }
            override fun onError(error: AdLoadError) { failEvents += "error:" + error.name }
        })
        waitFor("the failing load to end") { failing.isLoadCompleted }
        assertEquals(listOf("error:NoAd"), failEvents)
        assertTrue(failing.isLoadError)
    }
}
