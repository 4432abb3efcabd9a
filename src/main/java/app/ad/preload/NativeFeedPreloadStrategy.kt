/*
 * Preload rules for native ad slots. shouldPreload depends only on the global ad switch, while
 * isPreloadEnabled gates two slots behind experiment flags. buildLoadParams chooses full-screen
 * options per slot: autoplay with sound for the full-screen feed, a compact layout at a
 * layout-dependent corner for the banner, and fixed defaults otherwise.
 */
package app.ad.preload

import android.os.Bundle
import app.ads.config.AdDisplayConfig
import adsdk.api.load.AdOptions
import adsdk.api.load.AdPosition
import app.ads.config.AdSizeType
import app.AppConfig
import app.AppContext
import app.ad.loader.AdManager
import app.common.util.AppUtils
import app.experiment.ExperimentConfig
import app.mv.template.TemplateAdSlot

class NativeFeedPreloadStrategy : BasePreloadStrategy() {
    override fun shouldPreload(adUnit: TemplateAdSlot): Boolean {
        return AdManager.isAdGloballyEnabled()
    }

    override fun buildLoadParams(adUnit: TemplateAdSlot): AdOptions {
        // Slots other than the two named ones get fixed options at the TopRight position with an
        // Unknown size type.
        return when (adUnit) {
            TemplateAdSlot.NATIVE_FEED_FULL_SCREEN -> {
                AdOptions.FullScreenLoadParams.build(FullScreenConfigurer)
            }
            TemplateAdSlot.NATIVE_BANNER -> {
                AdOptions.FullScreenLoadParams.build { 
                    it.setCompact(true)
                    it.setPosition(resolvePosition(adUnit)) 
                }
            }
            else -> AdOptions.FullScreenLoadParams(
                AdPosition.TopRight,
                false,
                AdSizeType.Unknown,
                -1L,
                false,
                true,
                Bundle(),
                false
            )
        }
    }

    override fun isPreloadEnabled(adUnit: TemplateAdSlot): Boolean {
        return when {
            // When forceAds is true, the export-completed slot skips this branch and matches no
            // other branch, so it returns true without checking the experiment.
            adUnit.id == TemplateAdSlot.NATIVE_EXPORT_COMPLETED.id 
                && !AppConfig.forceAds -> ExperimentConfig.instance.canShowExportedNativeAd()
            
            adUnit.id == TemplateAdSlot.NATIVE_FEED_FULL_SCREEN.id -> ExperimentConfig.instance.isVideoStreamEnabled2()
            
            else -> true
        }
    }

    // Mirrors the corner horizontally for right-to-left layouts.
    fun resolvePosition(adUnit: TemplateAdSlot): AdPosition {
        // With no current activity, the corner falls back to TopRight for every slot.
        val activity = AppContext.getCurrentActivity()
        if (activity == null) {
            return AdPosition.TopRight
        } else if (AppUtils.isRtl(activity.window.decorView)) {
            // In an RTL layout the banner goes to BottomRight and any other slot goes to TopLeft.
            // In an LTR layout they go to BottomLeft and TopRight instead.
            return if (adUnit == TemplateAdSlot.NATIVE_BANNER) AdPosition.BottomRight else AdPosition.TopLeft
        } else {
            return if (adUnit == TemplateAdSlot.NATIVE_BANNER) AdPosition.BottomLeft else AdPosition.TopRight
        }
    }
    
    /**
     * Applied only to NATIVE_FEED_FULL_SCREEN. It turns on autoplay and turns off muting.
     */
    object FullScreenConfigurer : (AdDisplayConfig) -> Unit {
        override fun invoke(it: AdDisplayConfig) {
            it.autoPlay = true
            it.muted = false
        }
    }
}
