/*
 * Gson-mapped configuration of one ad unit and its candidate platforms, exposed through
 * AdUnitConfig. Getters derive the effective enablement, ad type and daily show limit from the raw
 * serialized fields.
 */
package xyz.fenverio.ad.common.internal.config

import ads.platform.type.AdType
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import xyz.fenverio.ad.common.AdUnitConfig
import xyz.fenverio.ad.common.listeners.exception.AdLoadError

/**
 * @param `_adType` 表示本级所持有的 起高作用
 */
@Keep
data class AdConfig(
    override val adUnitId: String,
    @SerializedName("adType") val _adType: AdType?,
    @SerializedName("adPlatformList") val adPlatformConfigs: List<AdPlatformConfig>,
    val status: Int = 0,
    val cacheTime: Long,
    @SerializedName("dayLimit") private val _showLimit: Int,
    override val firstIndex: Int,
    override val adInterval: Int,
    @SerializedName("preloadNum") val preloadNum: Int,
    @SerializedName("loadIntervalTime") val loadIntervalTime: Long,
    @SerializedName("waitingTime") val insertTimeout: Long, // 插屏等待超时时间
    @SerializedName("retries") val retries: Long,
    @SerializedName("dynamicExpansion") val dynamicExpansion: Boolean,
) : AdUnitConfig {
    // 是否启用
    override val isEnable: Boolean
        get() = status == 0

    /**
     * Marked transient, so Gson neither reads nor writes this field.
     */
    @Transient
    var version: String = ""

    // 本级未配置时取第一个平台的类型
    val adType: AdType?
        get() = _adType ?: when {
            // With a null own type and platforms [banner, native], banner is used. If both the own
            // type and the list are missing, every read throws InternalError.
            adPlatformConfigs.isNotEmpty() -> adPlatformConfigs[0].adType
            else -> throw AdLoadError.InternalError(message = "adType 未知类型,外面也没有.platform也没有")
        }

    // 如果 <= 0 就返回Int.MAX_VALUE
    val showLimit: Int get() = if (_showLimit <= 0) Int.MAX_VALUE else _showLimit
}
