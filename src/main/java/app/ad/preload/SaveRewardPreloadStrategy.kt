/*
 * Preloads with PreloadLoadParams, for slots that AdManager reports as enabled.
 */
package app.ad.preload

import adsdk.api.load.AdOptions
import app.ad.loader.AdManager
import app.mv.template.TemplateAdSlot

class SaveRewardPreloadStrategy : BasePreloadStrategy() {
    override fun shouldPreload(adUnit: TemplateAdSlot): Boolean {
        return AdManager.isSlotEnabled(adUnit)
    }

    override fun buildLoadParams(adUnit: TemplateAdSlot): AdOptions {
        return AdOptions.PreloadLoadParams()
    }

    override fun isPreloadEnabled(adUnit: TemplateAdSlot): Boolean {
        return when (adUnit) {
            // These conditions are the reverse of RewardPreloadStrategy's. The save-local slot
            // preloads only when the ad count is zero, and the publish-cloud slot only when the
            // show limit is zero.
            TemplateAdSlot.REWARD_SAVE_LOCAL -> AdManager.isAdCountZero()
            TemplateAdSlot.REWARD_SAVE_PUBLISH_CLOUD -> AdManager.isShowLimitZero()
            else -> true
        }
    }
}
