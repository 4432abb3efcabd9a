/*
 * Preloads with DefaultLoadParams, for any slot that AdManager reports as enabled.
 */
package app.ad.preload

import adsdk.api.load.AdOptions
import app.ad.loader.AdManager
import app.mv.template.TemplateAdSlot

class StandardPreloadStrategy : BasePreloadStrategy() {
    override fun shouldPreload(adUnit: TemplateAdSlot): Boolean {
        return AdManager.isSlotEnabled(adUnit)
    }

    override fun buildLoadParams(adUnit: TemplateAdSlot): AdOptions {
        return AdOptions.DefaultLoadParams()
    }

    override fun isPreloadEnabled(adUnit: TemplateAdSlot): Boolean {
        // Never blocks a slot, so only shouldPreload decides.
        return true
    }
}
