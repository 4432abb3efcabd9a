package ads.platform.instance

import ads.platform.AdPlatform
import ads.platform.type.AdType
import ad.result.dispatch.AdResultDispatcher

abstract class AbstractAdInstance : AdInstance {

    override fun getAdType2(): AdType = config.adType

    override var expireTime: Long = 0

    override var loadTime: Long = 0

    /**
     * Validity comes from AdResultDispatcher; the load and expire times only start at zero.
     */
    override val isValid: Boolean
        get() = AdResultDispatcher.isValid(this)

    override fun getPlatform(): AdPlatform = config.platform

    override fun setShowTime(time: Long) {}
}
