/*
 * Base for ad instances. Ad type and platform come from the subclass's getConfig(), validity comes
 * from AdResultDispatcher, and the load and expiry times start at 0.
 */
package ads.platform.instance

import ads.platform.AdPlatform
import ads.platform.type.AdType
import ad.result.dispatch.AdResultDispatcher

abstract class AbstractAdInstance : AdInstance {

    override fun getAdType(): AdType = config.adType

    private var expireTime: Long = 0
    override fun getExpireTime() = expireTime
    override fun setExpireTime(time: Long) { expireTime = time }

    private var loadTime: Long = 0
    override fun getLoadTime() = loadTime
    override fun setLoadTime(time: Long) { loadTime = time }

    override fun isValid(): Boolean =
        AdResultDispatcher.isValid(this)

    override fun getPlatform(): AdPlatform = config.platform

    /**
     * Does nothing here. Subclasses that need the show time must override it.
     */
    override fun setShowTime(time: Long) {}
}
