/*
 * Holds a loaded interstitial with its load and platform configs as a managed ad instance. Load
 * and expire times are stored only as the caller sets them. AdResultDispatcher decides validity
 * for this instance, and the platform and ad type come from the platform config.
 */
package app.ad.adapter.ads

import app.sdk.ad.core.load.AdLoadConfig
import ads.platform.instance.ManagedAdInstance
import com.google.android.gms.ads.InterstitialAd
import ad.result.dispatch.AdResultDispatcher
import xyz.fenverio.ad.common.internal.config.AdPlatformConfig

internal class InterstitialAd2(
    val interstitial: InterstitialAd,
    val loadConfig: AdLoadConfig<*>,
    private val platformConfig: AdPlatformConfig
) : ManagedAdInstance {

    /**
     * Both times stay 0 until setLoadTime or setExpireTime is called.
     */
    private var loadTime = 0L
    private var expireTime = 0L
    private var shown = false

    override fun getLoadTime() = loadTime

    override fun getExpireTime() = expireTime

    override fun getPlacementId(): String? {
        return interstitial.responseInfo?.mediationAdapterClassName
    }

    override fun isReady(): Boolean {
        return shown
    }

    override fun setShowTime(time: Long) {
    }

    override fun setPaused(paused: Boolean) {
        shown = paused
    }

    override fun setExpireTime(time: Long) {
        expireTime = time
    }

    override fun setLoadTime(time: Long) {
        loadTime = time
    }

    override fun destroy() {
    }

    override fun getConfig() = platformConfig
    override fun isValid() = AdResultDispatcher.isValid(this)
    override fun getPlatform() = platformConfig.platform
    override fun getAdType() = platformConfig.adType
}
