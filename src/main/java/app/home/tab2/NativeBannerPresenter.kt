/*
 * Preloads the home tab's banner ad on bind and destroys cached page ads on detach.
 */
package app.home.tab2

import android.util.ArrayMap
import app.ad.preload.AdPreloader
import app.ad.model.NativeAdCache
import app.experiment.ExperimentConfig
import app.mv.template.TemplateAdSlot
import app.view.BasePresenter

class NativeBannerPresenter : BasePresenter<Any, HomeTabContext>() {

    override fun onBind(model: Any?, callerContext: HomeTabContext?) {
        // The isBound check means preloading runs only when that flag is false. bannerAdType 1
        // picks the native banner slot and any other value picks the photo selector banner, both
        // with empty params.
        if (!isBound) {
            if (ExperimentConfig.bannerAdType == 1) {
                AdPreloader.preload(TemplateAdSlot.NATIVE_BANNER, ArrayMap<String, Any>());
            } else {
                AdPreloader.preload(TemplateAdSlot.BANNER_PHOTO_SELECTOR, ArrayMap<String, Any>());
            }
        }
    }

    override fun onDetach() {
        // Clears cached native ads for page keys 0 and 1.
        NativeAdCache.destroyPageAds(0L)
        NativeAdCache.destroyPageAds(1L)
    }
}
