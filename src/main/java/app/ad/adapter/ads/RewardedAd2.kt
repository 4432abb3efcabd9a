/*
 * Holds a loaded rewarded ad with its platform config as an ad instance. It also supplies the
 * conversions that RewardedAdCallback uses: integer show-failure codes become AdErrorCode values
 * and SDK reward items become the SDK's RewardItem. AdResultDispatcher decides validity for this
 * instance, and the platform and ad type come from the config.
 */
package app.ad.adapter.ads

import ads.sdk.core.config.listeners.error.AdErrorCode
import ads.platform.instance.AdInstanceView
import com.google.android.gms.ads.rewarded.RewardedAd
import ad.result.dispatch.AdResultDispatcher
import xyz.fenverio.ad.common.internal.config.AdPlatformConfig
import xyz.fenverio.ad.common.listeners.bean.RewardItem

internal class RewardedAd2(
    val rewardedAd: RewardedAd,
    private val platformConfig: AdPlatformConfig
) : AdInstanceView {

    private var loadTime = 0L
    private var expireTime = 0L
    private var shown = false

    override fun getLoadTime() = loadTime

    override fun getExpireTime() = expireTime

    override fun getPlacementId(): String? {
        return rewardedAd.responseInfo?.mediationAdapterClassName
    }

    override fun isReady(): Boolean {
        return shown
    }

    override fun setShowTime(time: Long) {
    }

    override fun setPaused(paused: Boolean) {
        shown = paused
    }

    override fun setExpireTime(time: Long) {
        expireTime = time
    }

    override fun setLoadTime(time: Long) {
        loadTime = time
    }

    override fun destroy() {
    }

    override fun getConfig() = platformConfig
    override fun isValid() = AdResultDispatcher.isValid(this)
    override fun getPlatform() = platformConfig.platform
    override fun getAdType() = platformConfig.adType

    /**
     * Passing null clears the SDK callback. A lambda is wrapped so it runs on each metadata change.
     */
    fun setCallback(r: (() -> Unit)?) {
        // Each call installs a new FunctionCallback around the given lambda in place of the
        // previous listener.
        rewardedAd.setOnAdMetadataChangedListener(r?.run { FunctionCallback(this) })
    }

    /**
     * Codes 1 to 3 map to their own values. Code 0 and any other code, such as 7 or -1, fall back
     * to InternalError.
     */
    fun toAdErrorCode(errorCode: Int) = when (errorCode) {
        0 -> AdErrorCode.InternalError
        1 -> AdErrorCode.AdReused
        2 -> AdErrorCode.NotReady
        3 -> AdErrorCode.AppNotForeground
        else -> AdErrorCode.InternalError
    }

    /**
     * Adapts the SDK reward item by delegating type and amount to it. toString gives, for example,
     * RewardItem(type=coins,amount=10).
     */
    internal class RewardItemImpl(private val item: com.google.android.gms.ads.rewarded.RewardItem) : RewardItem {

        override fun getType(): String {
            return item.getType()
        }

        override fun getAmount(): Int {
            return item.getAmount()
        }

        override fun toString(): String {
            return "RewardItem(type=${getType()},amount=${getAmount()})"
        }
    }
}
