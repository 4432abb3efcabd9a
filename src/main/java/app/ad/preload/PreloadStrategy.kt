/*
 * The contract AdPreloader uses for each slot: isPreloadEnabled, then shouldPreload, then
 * buildLoadParams, which runs only if both checks return true.
 */
package app.ad.preload

import adsdk.api.load.AdOptions
import app.mv.template.TemplateAdSlot

interface PreloadStrategy {
    fun shouldPreload(adUnit: TemplateAdSlot): Boolean
    fun buildLoadParams(adUnit: TemplateAdSlot): AdOptions
    fun isPreloadEnabled(adUnit: TemplateAdSlot): Boolean
}
