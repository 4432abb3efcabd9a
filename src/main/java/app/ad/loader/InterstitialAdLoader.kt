/*
 * Loads and shows interstitial ads for a template slot, and skips one request after each ad that
 * opens. load logs the call, checks the slot through AdManager, and on a limitCount of 0 builds an
 * InterstitialAd. Its InterstitialAdListener shows the ad as soon as it loads and forwards every
 * event to the caller's listener. An opened ad sets limitCount to 1, so the next enabled call only
 * resets it to 0. Repeated calls therefore go load, skip, load.
 */
package app.ad.loader

import android.util.ArrayMap
import app.AppContext
import app.mv.template.TemplateAdSlot
import app.mv.util.Analytics
import xyz.fenverio.ad.ads.InterstitialAd
import xyz.fenverio.ad.common.listeners.KwaiAdListener
import xyz.fenverio.ad.common.listeners.exception.AdLoadError

object InterstitialAdLoader {

    /**
     * 广告显示计数器
     */
    var limitCount = 0

    /**
     * 加载广告
     */
    fun load(slot: TemplateAdSlot, logArgs: ArrayMap<String, Any>, listener: KwaiAdListener) {
        Analytics.monitor("Click", "AD_INTERSTITIAL_LOAD_CALLED", ArrayMap<String, Any>().apply {
            put("canShowAd", AdManager.isAdEnabledFor(slot))
            put("limitCount", limitCount)
        })
        // A disabled slot reports NotEnable at once and leaves limitCount unchanged.
        if (!AdManager.isAdEnabledFor(slot)) {
            listener.onError(AdLoadError.NotEnable)
            return
        }
        when (limitCount) {
            // 为 0 时加载并展示广告
            0 -> {
                // 创建广告对象
                val ad = InterstitialAd(
                    AppContext.context,
                        adUnitId = slot.id,
                        eventExtras = slot.buildLogParams(slot, logArgs)
                )

                ad.load(InterstitialAdListener(listener, ad))
            }
            // 上次已展示, 本次跳过并重置
            1 -> {
                // This skipped call never reaches the caller's listener, not even with an error.
                limitCount = 0
            }
        }
    }

    class InterstitialAdListener(val listener: KwaiAdListener,
                                 val ad: InterstitialAd
    ) : KwaiAdListener() {

        override fun onLoaded() {
            super.onLoaded()
            ad.show()
            listener.onLoaded()
        }

        override fun onAdOpened() {
                    limitCount = 1
            listener.onAdOpened()
        }

        override fun onAdClosed() {
            listener.onAdClosed()
            // The caller hears the event before the ad is destroyed.
            ad.destroy()
        }

        override fun onError(e: AdLoadError) {
            super.onError(e)
            listener.onError(e)
            ad.destroy()
        }
    }
}
