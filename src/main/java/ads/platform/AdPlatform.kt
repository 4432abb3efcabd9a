package ads.platform

import com.google.gson.annotations.SerializedName

/**
 * 广告平台定义
 */
enum class AdPlatform {

    /**
     * 谷歌广告平台
     */
    @SerializedName("admob")
    Admob,

    /**
     * Audience Network 广告平台
     */
    @SerializedName("fb-adn")
    AudienceNetwork
}
