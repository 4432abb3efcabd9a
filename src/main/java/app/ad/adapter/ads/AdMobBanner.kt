/*
 * Wraps a loaded AdView with its load and platform configs as an ad instance for the SDK.
 * getPlacementId reports the mediation adapter class name from the view's response info, or null
 * when there is none.
 */
package app.ad.adapter.ads

import app.sdk.ad.core.load.AdLoadConfig
import ads.platform.instance.AbstractAdInstance
import com.google.android.gms.ads.AdView
import xyz.fenverio.ad.common.internal.config.AdPlatformConfig

internal class AdMobBanner(
    val adView: AdView,
    val loadConfig: AdLoadConfig<*>,
    private val platformConfig: AdPlatformConfig
) : AbstractAdInstance() {

    override fun getPlacementId(): String? {
        return adView.responseInfo?.mediationAdapterClassName
    }

    override fun isReady(): Boolean {
        return shown
    }

    override fun setPaused(paused: Boolean) {
        shown = paused
    }

    /**
     * The listener is dropped first, then the view is destroyed.
     */
    override fun destroy() {
        adView.setAdListener(null)
        adView.destroy()
    }

    private var shown = false
    override fun getConfig() = platformConfig
}
