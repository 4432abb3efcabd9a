/*
 * Adapts a loaded unified native ad into the SDK's native ad instance. Its getters read the
 * headline, body, images and other assets straight from the ad. Its view methods build or reuse
 * AdMob container, media and AdChoices views. A host creates or reuses the container and child
 * views first, then passes them to bindViews, which assigns them and attaches the ad. The video
 * controller is picked once, from the mediation adapter that served the ad.
 */
package app.ad.adapter.ads

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import app.ad.adapter.MediationAdapter
import app.ad.video.VideoController as AdMobVideoController
import app.ad.video.BinderVideoController
import xyz.fenverio.ad.common.internal.mvp.VideoController
import ads.base.BaseAdConfig
import app.sdk.ad.core.load.AdLoadConfig
import ads.platform.instance.NativeAdInstance
import adsdk.lib.core.api.platform.util.adLog as logDebug
import adsdk.lib.core.api.platform.util.adWarn as logWarning
import com.google.android.gms.ads.formats.AdChoicesView
import com.google.android.gms.ads.formats.MediaView
import com.google.android.gms.ads.formats.UnifiedNativeAd
import com.google.android.gms.ads.formats.UnifiedNativeAdView
import xyz.fenverio.ad.common.internal.config.AdPlatformConfig

internal class NativeAd2(
    private val nativeAd: UnifiedNativeAd,
    val listenerHolder: AdLoadConfig<*>,
    private val platformConfig: AdPlatformConfig
) : NativeAdInstance() {

    private var loadTime = 0L
    private var expireTime = 0L
    private var shown = false
    private var destroyed = false
    /**
     * Built during construction, so the choice depends on responseInfo as it is at that moment and
     * is never re-evaluated.
     */
    private val videoController = createVideoController()
    override fun getVideoController() = videoController

    private fun createVideoController(): VideoController {
        // Null when there is no response info; null never equals the Facebook class name, so the
        // AdMob branch is taken.
        val mediation = nativeAd.responseInfo?.mediationAdapterClassName

        return if (mediation == MediationAdapter.Facebook.adapterClass) {
            BinderVideoController(nativeAd)
        } else {
            // reads the AdMob video controller from the native ad's media content
            var admobVideoController: com.google.android.gms.ads.VideoController? = null
            val mediaContent = nativeAd.mediaContent
            if (mediaContent != null) {
                admobVideoController = mediaContent.videoController
            }
            // The AdMob controller is still null here when the ad has no media content, and the
            // factory receives it as is.
            AdMobVideoController.factory.create(admobVideoController)
        }
    }

    override fun getLoadTime() = loadTime

    override fun getExpireTime() = expireTime

    override fun getPlacementId(): String? {
        return nativeAd.responseInfo?.mediationAdapterClassName
    }

    /**
     * destroy sets destroyed, so a destroyed instance reports invalid even when the base check
     * passes.
     */
    override fun isValid(): Boolean {
        return !destroyed && super.isValid()
    }

    override fun isReady(): Boolean {
        return shown
    }

    override fun getAdChoicesInfo(): Any {
        return nativeAd.adChoicesInfo
    }

    override fun getAdvertiser(): String? {
        return nativeAd.advertiser
    }

    override fun getAspectRatio(): Float? {
        // An ad without media content reports no aspect ratio rather than a default value.
        val mediaContent = nativeAd.mediaContent ?: return null
        return mediaContent.aspectRatio
    }

    override fun getBody(): String? {
        return nativeAd.body
    }

    override fun getCallToAction(): String? {
        return nativeAd.callToAction
    }

    override fun getHeadline(): String? {
        return nativeAd.headline
    }

    /**
     * Builds a new wrapper on each call. Returns null when the ad has no icon or the icon has no
     * drawable.
     */
    override fun getIcon(): BaseAdConfig? {
        return DrawableIcon.create(nativeAd.icon)
    }

    override fun getImages(): List<Any> {
        return nativeAd.images
    }

    override fun getSocialContext(): String? {
        // Read from the "social_context" entry of the extras bundle.
        return nativeAd.extras.getString("social_context")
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

    /**
     * The flag is raised before the SDK ad is released.
     */
    override fun destroy() {
        destroyed = true
        nativeAd.destroy()
    }

    override fun getConfig() = platformConfig

    /**
     * Reuses the candidate only when it already is a UnifiedNativeAdView. Otherwise it builds a new
     * container.
     */
    override fun createContainer(context: Context, containerCandidate: View?): ViewGroup {
        return if (containerCandidate is UnifiedNativeAdView) {
            containerCandidate
        } else {
            UnifiedNativeAdView(context)
        }
    }

    /**
     * Assigns each supplied view to its asset slot on the container, then attaches the ad. Every
     * view except the click-confirming and media views is set even when it is null.
     */
    override fun bindViews(
        nativeAdView: View?,
        mediaView: View?,
        headlineView: View?,
        adChoicesView: View?,
        advertiserView: View?,
        callToActionView: View?,
        iconView: ImageView?,
        bodyView: View?,
        clickConfirmingView: View?,
        priceView: View?,
        imageView: View?
    ) {
        logDebug {
            "registerForInteraction for: ${platformConfig.adUnitRequestId}"
        }

        // Throws ClassCastException before any view is assigned if nativeAdView is not a
        // UnifiedNativeAdView.
        nativeAdView as UnifiedNativeAdView

        // adChoicesView must be an AdChoicesView or null. Any other type throws.
        val admobAdChoicesView = adChoicesView as AdChoicesView?

        nativeAdView.apply {
            setCallToActionView(callToActionView)
            setAdChoicesView(admobAdChoicesView)
            setHeadlineView(headlineView)
            setAdvertiserView(advertiserView)
            setIconView(iconView)
            setBodyView(bodyView)
            // Only set when present, so a null here leaves any click-confirming view set earlier
            // on a reused container in place.
            clickConfirmingView?.let(::setClickConfirmingView)
            setPriceView(priceView)
            setImageView(imageView)
            // The cast throws if mediaView is some other type. A null mediaView skips
            // setMediaView.
            val admobMediaView = mediaView as MediaView?
            admobMediaView?.let(::setMediaView)
        }

        // The ad is attached only after every asset view has been set. An IllegalStateException is
        // logged and swallowed, so bindViews returns normally, while other exceptions propagate.
        try {
            nativeAdView.setNativeAd(nativeAd)
        } catch (e: IllegalStateException) {
            logWarning("bind ad failed", e)
        }
    }

    override fun createViewInGroup(context: Context, candidate: View?, group: ViewGroup?): View {
        // Reuses the candidate only when it already is an AdChoicesView.
        return if (candidate is AdChoicesView) {
            candidate
        } else {
            AdChoicesView(context)
        }
    }

    override fun createView(context: Context, candidate: View?): View {
        // Reuses the candidate only when it already is a MediaView.
        return if (candidate is MediaView) {
            candidate
        } else {
            MediaView(context)
        }
    }
}
