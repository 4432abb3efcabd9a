package xyz.fenverio.ad.internal.network

import androidx.annotation.Keep
import xyz.fenverio.ad.common.internal.config.AdConfig

@Keep
data class AdConfigResultData(
    val adUnitConfigList : List<AdConfig> = emptyList(),
    val version : String = "",
) {
    // Ad unit configs keyed by ad unit id; each config and its platform configs take this result's version
    @delegate:Transient
    internal val adConfigMap: Map<String, AdConfig> by lazy {
        adUnitConfigList
            .onEach { adUnitConfig ->
                adUnitConfig.version = version
                adUnitConfig.adPlatformConfigs.onEach { it.version = version }
            }
            .associateBy { it.adUnitId }
    }
}
