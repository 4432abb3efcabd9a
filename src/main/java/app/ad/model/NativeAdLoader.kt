/*
 * Builds native ad objects through the KwaiAd SDK in two ways. Batch loads merge ads into a given
 * list through KwaiAd.loadAdsBlocking, and single fetches serve NativeAdInsertManager. Every entry
 * point checks AdManager's global switch first, returning the input list unchanged or null when it
 * is off. Slot-specific options come from AdScreenConfigurer: the full-screen feed slot sets
 * session flags, and every other slot gets a portrait size type. Mapper lambdas bind page and tab
 * so each NativeAd becomes the caller's list item type.
 */
package app.ad.model

import android.util.ArrayMap
import app.AppContext
import app.ad.loader.AdManager
import app.ads.config.AdDisplayConfig
import app.ads.config.AdSizeType
import adsdk.api.load.AdOptions
import app.mv.template.TemplateAdSlot as AppAdSlot
import app.mv.util.Analytics
import xyz.fenverio.ad.KwaiAd
import xyz.fenverio.ad.ads.NativeAd

/**
 * 原生广告加载
 */
object NativeAdLoader {


    /**
     * 加载原生广告并插入列表
     * @param page 宿主页面
     * @param tabId 父级标签页ID
     * @param adUnitId 广告代码位，可为空
     */
    fun <T> loadAds(
        page: Long,
        //父级标签页ID
        tabId: Long,
        adUnitId: String?,
        list: List<T>,
        mapper: (NativeAd, Long, Long) -> T
    ): List<T> {
        // The load event is logged even when ads are disabled. The insert event below is logged
        // only after the switch check passes.
        Analytics.logEvent("Click", "AD_NATIVE_LOAD_CALLED", ArrayMap<String, Any?>().also {
            it["canShowAd"] = AdManager.isAdGloballyEnabled()
            it["tabId"] = tabId
            it["nativeAdId"] = adUnitId
            it["adConfig"] = AdManager.isAdEnabledFor(adUnitId ?: AppAdSlot.NATIVE.id)
        })
        //广告总开关配置
        if (!AdManager.isAdGloballyEnabled()) {
            return list
        }
        Analytics.logEvent("Click", "AD_NATIVE_INSERT_CALLED", ArrayMap<String, Any?>().also {
            it["canShowAd"] = AdManager.isAdGloballyEnabled()
            it["tabId"] = tabId
            it["nativeAdId"] = adUnitId
            it["adConfig"] = AdManager.isAdEnabledFor(adUnitId ?: AppAdSlot.NATIVE.id)
        })
        // The factory here is createNativeAd, and the mapper closes over page and tab so the SDK
        // only supplies the ad.
        return KwaiAd.loadAdsBlocking(
            adUnitId,
            list,
            ::createNativeAd,
            { ad: NativeAd -> mapper(ad, page, tabId) },
            100L
        )
    }

    /**
     * The count and timeout arguments are ignored. Every ad is built with AdFlagsResetter,
     * whichever slot it is for.
     */
    private fun createNativeAd(adUnitId: String, adNum: Int, timeoutMs: Long): NativeAd {
        return NativeAd(
            adUnitId,
            AppContext.get(),
            AdOptions.create(AdFlagsResetter)
        )
    }

    /**
     * 加载原生广告
     * @param adUnitId 广告代码位
     */
    fun fetchNativeAd(adUnitId: String): NativeAd? {
        var nativeAd: NativeAd? = null
        // Returns null with the global switch off. Otherwise it returns whatever
        // KwaiAd.loadNativeAd gives for the slot options from buildAdConfig and an empty extras
        // map.
        if (AdManager.isAdGloballyEnabled()) {
            nativeAd = KwaiAd.loadNativeAd(
                adUnitId,
                buildAdConfig(adUnitId),
                emptyMap()
            )
        }
        return nativeAd
    }

    /**
     * 加载原生广告并插入列表
     * @param page 宿主页面
     * @param tabId 父级标签页ID
     * @param adUnitId 广告代码位，为空时直接返回原列表
     * @param params 创建 NativeAd 时附带的参数
     */
    fun <T> loadAdsWithParams(
        page: Long,
        //父级标签页ID
        tabId: Long,
        adUnitId: String?,
        list: List<T>,
        mapper: (NativeAd, Long, Long) -> T,
        params: ArrayMap<String, Any?>,
        adAnimInterval: Int
    ): List<T> {
        Analytics.logEvent("Click", "AD_NATIVE_LOAD_CALLED", ArrayMap<String, Any?>().also {
            it["canShowAd"] = AdManager.isAdGloballyEnabled()
            it["tabId"] = tabId
            it["nativeAdId"] = adUnitId
            it["adConfig"] = AdManager.isAdEnabledFor(adUnitId ?: AppAdSlot.NATIVE.id)
        })
        // Unlike loadAds, a null unit id returns the list before the insert event is logged.
        if (adUnitId == null || !AdManager.isAdGloballyEnabled()) {
            return list
        }
        Analytics.logEvent("Click", "AD_NATIVE_INSERT_CALLED", ArrayMap<String, Any?>().also {
            it["canShowAd"] = AdManager.isAdGloballyEnabled()
            it["tabId"] = tabId
            it["nativeAdId"] = adUnitId
            it["adConfig"] = AdManager.isAdEnabledFor(adUnitId ?: AppAdSlot.NATIVE.id)
        })
        // The factory attaches params to every ad, the timeout comes from
        // AdManager.consumeNativeAdTimeout for this slot, and adAnimInterval is passed as
        // needCountExt.
        return KwaiAd.loadAdsBlocking(
            adUnitId,
            list,
            NativeAdWithMapFactory(params),
            { ad: NativeAd -> mapper(ad, page, tabId) },
            AdManager.consumeNativeAdTimeout(adUnitId),
            needCountExt = adAnimInterval
        )
    }

    // 全屏信息流广告位使用全屏配置，其余使用竖屏配置
    fun buildAdConfig(adUnitId: String): AdOptions.FullScreenLoadParams {
        return if (adUnitId == AppAdSlot.NATIVE_FEED_FULL_SCREEN.id) {
            AdOptions.create(AdScreenConfigurer.FULL_SCREEN_CONFIG)
        } else {
            AdOptions.create(AdScreenConfigurer.PORTRAIT_CONFIG)
        }
    }

    // 不同屏幕类型的广告展示配置
    private object AdScreenConfigurer {
        /**
         * Sets the same two flags as AdFlagsResetter; the portrait config below only sets the size
         * type.
         */
        val FULL_SCREEN_CONFIG: (AdDisplayConfig) -> Unit = { config ->
            config.hasAdSession = true
            config.admobAdRequired = false
        }

        val PORTRAIT_CONFIG: (AdDisplayConfig) -> Unit = { config ->
            config.sizeType = AdSizeType.Portrait
        }
    }


    /**
     * 按广告位创建 NativeAd，并附带 eventExtras 参数
     */
    internal class NativeAdWithMapFactory(private val eventExtras: ArrayMap<String, Any?>) :
        (String, Int, Long) -> NativeAd {

        /**
         * Chooses the same options per slot as buildAdConfig, and every ad it builds carries the
         * same eventExtras map.
         */
        override fun invoke(adUnitId: String, adNum: Int, timeoutMs: Long): NativeAd {
            return NativeAd(
                adUnitId,
                AppContext.get(),
                if (adUnitId == AppAdSlot.NATIVE_FEED_FULL_SCREEN.id) AdOptions.create(
                    AdScreenConfigurer.FULL_SCREEN_CONFIG
                ) else AdOptions.create(AdScreenConfigurer.PORTRAIT_CONFIG),
                eventExtras as Map<String, Any>
            )
        }
    }

}
