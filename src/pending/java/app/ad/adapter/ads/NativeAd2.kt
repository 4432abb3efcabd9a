package app.ad.adapter.ads

import android.content.Context
import android.os.RemoteException
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import app.ad.adapter.MediationAdapter
import app.sdk.ad.adapter.video.AdMobVideoController
import app.ad.video.BinderVideoController
import app.sdk.ad.core.VideoController
import ads.base.BaseAdConfig
import app.sdk.ad.core.load.AdLoadConfig
import ads.platform.instance.NativeAdInstance
import app.ad.util.logDebug
import app.ad.util.logWarning
import e.l.b.e.a.n
import e.l.b.e.a.q.a
import e.l.b.e.a.q.b
import e.l.b.e.a.q.j
import e.l.b.e.a.q.k
import e.l.b.e.h.a.i4
import e.l.b.e.h.a.zi2
import xyz.fenverio.ad.common.internal.config.AdPlatformConfig

internal class NativeAd2(
    private val nativeAd: j,
    private val loadConfig: AdLoadConfig<*>,
    private val platformConfig: AdPlatformConfig
) : NativeAdInstance() {

    private var loadTime = 0L
    private var expireTime = 0L
    private var shown = false
    private var destroyed = false
    /**
     * Chosen once at construction from the mediation adapter of the loaded ad.
     */
    override val videoController = createVideoController()

    private fun createVideoController(): VideoController {
        val mediation = nativeAd.h()?.a()

        // Ads served through the Facebook adapter get a binder controller. All others read the
        // controller from the media content.
        return if (mediation == MediationAdapter.Facebook.adapterClass) {
            BinderVideoController(nativeAd)
        } else {
            // reads the AdMob video controller from the native ad's media content
            var admobVideoController: n? = null
            val mediaContent = nativeAd.g()
            if (mediaContent != null) {
                mediaContent as zi2
                try {
                    // The controller is stored on the media content only when one is returned.
                    if (mediaContent.a.getVideoController() != null) {
                        mediaContent.b.a(mediaContent.a.getVideoController())
                    }
                } catch (ex: RemoteException) {
                    e.l.b.e.e.n.t.b.a("Exception occurred while getting video controller", ex)
                }
                admobVideoController = mediaContent.b
            }
            // admobVideoController stays null when the ad has no media content, and create then
            // receives null.
            AdMobVideoController.create(admobVideoController)
        }
    }

    override fun getLoadTime() = loadTime

    override fun getExpireTime() = expireTime

    override fun getPlacementId(): String? {
        return nativeAd.h()?.a()
    }

    /**
     * Once destroyed, this is never valid, whatever the base check says.
     */
    override fun isValid(): Boolean {
        return !destroyed && super.isValid()
    }

    override fun isReady(): Boolean {
        return shown
    }

    /**
     * Throws ClassCastException unless nativeAd is an i4. The same holds for getIcon and
     * getImages.
     */
    override fun getAdChoicesInfo(): Any {
        return (nativeAd as i4).e
    }

    override fun getAdvertiser(): String? {
        return nativeAd.b()
    }

    override fun getAspectRatio(): Float? {
        // Returns null without media content, and 0.0 if the remote call fails.
        val mediaContent = nativeAd.g() ?: return null
        mediaContent as zi2
        return try {
            mediaContent.a.getAspectRatio()
        } catch (ex: RemoteException) {
            e.l.b.e.e.n.t.b.a("", ex)
            0.0f
        }
    }

    override fun getBody(): String? {
        return nativeAd.c()
    }

    override fun getCallToAction(): String? {
        return nativeAd.d()
    }

    override fun getHeadline(): String? {
        return nativeAd.f()
    }

    override fun getIcon(): BaseAdConfig? {
        return DrawableIcon.create((nativeAd as i4).c)
    }

    override fun getImages(): List<Any> {
        return (nativeAd as i4).b
    }

    override fun getSocialContext(): String? {
        // Read from the "social_context" entry of the bundle returned by e().
        return nativeAd.e().getString("social_context")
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
        destroyed = true
        nativeAd.a()
    }

    override fun getConfig() = platformConfig

    /**
     * Reuses the candidate only when it already is a k. Otherwise it builds a new container.
     */
    override fun createContainer(context: Context, containerCandidate: View?): ViewGroup {
        return if (containerCandidate is k) {
            containerCandidate
        } else {
            k(context)
        }
    }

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

        // Throws ClassCastException before any view is assigned if nativeAdView is not a k.
        nativeAdView as k

        // adChoicesView must be an a or null. Any other type throws.
        val admobAdChoicesView = adChoicesView as a?

        (nativeAdView as k).apply {
            setCallToActionView(callToActionView)
            setAdChoicesView(admobAdChoicesView)
            setHeadlineView(headlineView)
            setAdvertiserView(advertiserView)
            setIconView(iconView)
            setBodyView(bodyView)
            // The click-confirming and media views are set only when given. The other views are
            // set even when null.
            clickConfirmingView?.let(::setClickConfirmingView)
            setPriceView(priceView)
            setImageView(imageView)
            val admobMediaView = mediaView as b?
            admobMediaView?.let(::setMediaView)
        }

        // An IllegalStateException is logged, not thrown, and the views set above stay assigned.
        try {
            nativeAdView.setNativeAd(nativeAd)
        } catch (e: IllegalStateException) {
            logWarning("bind ad failed", e)
        }
    }

    override fun createViewInGroup(context: Context, candidate: View?, group: ViewGroup?): View {
        // Reuses the candidate only when it already is an a.
        return if (candidate is a) {
            candidate
        } else {
            a(context)
        }
    }

    override fun createView(context: Context, candidate: View?): View {
        // Reuses the candidate only when it already is a b.
        return if (candidate is b) {
            candidate
        } else {
            b(context)
        }
    }
}
