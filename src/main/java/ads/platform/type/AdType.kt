package ads.platform.type

import com.google.gson.annotations.SerializedName

/**
 * 广告形式
 */
enum class AdType(val rawValue: Int) {

    /**
     * 激励视频广告
     */
    @SerializedName("4")
    RewardedAd(4),

    /**
     * Banner 广告
     */
    @SerializedName("1")
    BannerAd(1),

    /**
     * 插屏广告
     */
    @SerializedName("2")
    InterstitialAd(2),

    /**
     * 原生广告
     */
    @SerializedName("3")
    NativeAd(3)
}
