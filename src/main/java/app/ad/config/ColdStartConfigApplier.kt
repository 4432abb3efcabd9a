/*
 * Logs the commercialization config as an AD_COLD_START_DATA analytics event, together with
 * whether it came from cache. It then copies the config's ad switches, counts, show limit and
 * native timeout into AdManager, and its inactive reward ids into RewardAdManager.
 */
package app.ad.config

import android.util.ArrayMap
import app.ad.loader.AdManager
import app.mv.util.Analytics
import com.kwai.mv.commercialization.manager.RewardAdManager
import com.braderia.gifshow.bean.CommercializationConfig

object ColdStartConfigApplier {
    fun applyColdStartConfig(config: CommercializationConfig, fromCache: Boolean) {
        val params = ArrayMap<String, Any>()
        params["fromCache"] = fromCache
        params["coldStart"] = config
        Analytics.logEvent("Click", "AD_COLD_START_DATA", params)
        // A cached config is always applied. A fresh one is applied only when its canShowAd is
        // true, so a fresh config with canShowAd false leaves the earlier AdManager values in
        // place. Null lists are stored as empty lists.
        if (fromCache || config.canShowAd) {
            AdManager.adEnabled = config.canInitSdk
            AdManager.adGlobalEnabled = config.canShowAd
            AdManager.adModels = config.categoryAdModelList ?: emptyList()
            AdManager.adCount = config.ordinaryAdType
            AdManager.showLimit = config.pelreTiaAdType
            AdManager.nativeAdTimeout = config.nativeAdTimeout
            RewardAdManager.setBlockedIds(config.inactiveRewardAdList ?: emptyList())
        }
    }
}
