package ads.platform.instance

import ads.platform.AdPlatform
import ads.platform.type.AdType
import xyz.fenverio.ad.common.internal.config.AdPlatformConfig

/**
 * 广告的接口定义，用于屏蔽各个平台的差异
 */
interface AdInstance {

    /**
     * 广告配置
     */
    val config: AdPlatformConfig

    /**
     * 广告是否可以展示
     */
    val isReady: Boolean

    /**
     * 广告是否还有效
     */
    val isValid: Boolean

    /**
     * 广告加载的时间
     */
    var loadTime: Long

    /**
     * 广告过期的时间
     */
    var expireTime: Long

    /**
     * 销毁广告
     */
    fun destroy()

    /**
     * 暂停广告
     */
    fun setPaused(paused: Boolean)

    /**
     * 设置广告展示时间
     */
    fun setShowTime(time: Long)

    /**
     * 广告位 id。
     */
    fun getPlacementId(): String

    /**
     * [AdPlatform] the platform where the ad is from.
     */
    fun getPlatform(): AdPlatform

    /**
     * [AdType] the type of the ad.
     */
    fun getAdType2(): AdType
}
