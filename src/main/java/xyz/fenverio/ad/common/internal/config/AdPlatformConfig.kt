/*
 * Gson-mapped entry for one platform in an ad unit's adPlatformList. It carries the request id,
 * priority, timeout (default 10000) and optional adapter parameters.
 */
package xyz.fenverio.ad.common.internal.config

import ads.platform.AdPlatform
import ads.platform.type.AdType
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class AdPlatformConfig(
    @SerializedName("adPlatformUnitId") val adUnitRequestId: String,
    val priority: Double,
    @SerializedName("adPlatform")
    val platform: AdPlatform,
    val timeout: Long = 10000L,
    val adType: AdType,
    @SerializedName("adapterParameters")
    val adapterParameters: Map<String, Any?>?,
) {
    /**
     * Transient, so Gson skips this field when parsing or writing.
     */
    @Transient
    var version: String = ""
}
