/*
 * Binds a loaded NativeAd into a layout whose delegate view is the mediation ad's container.
 * Callers fill a NativeAdBinder.Builder with a view for each ad asset, build a binder and pass it
 * to bindNativeAd; the lambda overloads do these steps in one call. Binding creates the container,
 * has MediaView and AdChoicesView create their content, and then hands every view to the mediation
 * ad. The mediation ad is kept so that destroy can tear the container down later.
 */
package xyz.fenverio.ad.views

import ads.platform.instance.NativeAdInstance
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import androidx.annotation.Keep
import com.google.android.gms.ads.formats.UnifiedNativeAdView
import xyz.fenverio.ad.ads.NativeAd
import xyz.fenverio.ad.common.view.DelegateViewLayout

@Keep
class NativeAdViewLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : DelegateViewLayout(context, attrs, defStyleAttr) {
    /**
     * Set only after a successful bind; destroy does nothing while this is null.
     */
    private var nativeAd: NativeAdInstance? = null
    @Keep
    fun newBindBuilder() = NativeAdBinder.Builder()

    @Keep
    fun bindNativeAd(binder: NativeAdBinder) {
        val nativeAd = binder.nativeAd
        // Ads that did not load are ignored, and the layout and any earlier binding stay
        // unchanged.
        if (!nativeAd.isLoadSuccess) {
            return
        }
        this.nativeAd = nativeAd.requireMediationNativeAd()
        nativeAd.requireMediationNativeAd().apply {
            // The current delegate layout is passed in, and the returned container replaces it as
            // the delegate.
            val rootView = createContainer(context, delegateLayout)
            delegateLayout = rootView
            // Media and AdChoices content must be created before bindViews, which receives the new
            // child views; the AdChoices view is also given the container.
            val mediaView = binder.mediaView?.bindNativeAd(nativeAd)
            val adChoicesView = binder.adChoicesView?.bindNativeAd(nativeAd, rootView)
            // Null entries are asset views the caller did not set.
            nativeAd.requireMediationNativeAd().bindViews(rootView, mediaView, binder.headlineView, adChoicesView, binder.advertiserView,
                binder.callToActionView, binder.iconView, binder.bodyView, binder.clickConfirmingView,
                binder.priceView, binder.imageView)
        }
    }

    /**
     * Immutable snapshot of the builder's views together with the ad; its fields are visible only
     * inside this module.
     */
    @Keep
    class NativeAdBinder (
        internal val nativeAd: NativeAd,
        internal val headlineView: View?,
        internal val callToActionView: View?,
        internal val iconView: ImageView?,
        internal val bodyView: View?,
        internal val advertiserView: View?,
        internal val clickConfirmingView: View?,
        internal val priceView: View?,
        internal val imageView: View?,
        internal val mediaView: MediaView?,
        internal val adChoicesView : AdChoicesView?
    ) {
        @Keep
        class Builder {
            @JvmField var headlineView : View? = null
            @JvmField var callToActionView : View? = null
            /**
             * Typed as AdIconView here, while the binder stores it as a plain ImageView.
             */
            @JvmField var iconView : AdIconView? = null
            @JvmField var bodyView: View? = null
            @JvmField var advertiserView: View? = null
            @JvmField var clickConfirmingView: View? = null
            @JvmField var priceView: View? = null
            @JvmField var imageView: View? = null
            @JvmField var mediaView : MediaView? = null
            @JvmField var adChoicesView : AdChoicesView? = null

            @Keep
            fun setHeadlineView(headlineView: View?): Builder =
                apply { this.headlineView = headlineView }

            @Keep
            fun setCallToActionView(callToActionView: View?): Builder =
                apply { this.callToActionView = callToActionView }

            @Keep
            fun setIconView(iconView: AdIconView?): Builder =
                apply { this.iconView = iconView }

            @Keep
            fun setBodyView(bodyView: View?): Builder =
                apply { this.bodyView = bodyView }

            @Keep
            fun setClickConfirmingView(clickConfirmingView: View?): Builder =
                apply { this.clickConfirmingView = clickConfirmingView }

            @Keep
            fun setPriceView(priceView: View?): Builder =
                apply { this.priceView = priceView }

            @Keep
            fun setImageView(imageView: View?): Builder =
                apply { this.imageView = imageView }

            @Keep
            fun setAdvertiserView(advertiserView: View?): Builder =
                apply { this.advertiserView = advertiserView }

            @Keep
            fun setMediaView(mediaView : MediaView?) =
                apply { this.mediaView = mediaView }

            @Keep
            fun setAdChoicesView(adChoicesView : AdChoicesView?) =
                apply { this.adChoicesView = adChoicesView }

            @Keep
            fun build(nativeAd: NativeAd) : NativeAdBinder =
                NativeAdBinder(
                    nativeAd = nativeAd,
                    headlineView = headlineView,
                    callToActionView = callToActionView,
                    iconView = iconView,
                    bodyView = bodyView,
                    advertiserView = advertiserView,
                    clickConfirmingView = clickConfirmingView,
                    priceView = priceView,
                    imageView = imageView,
                    mediaView = mediaView,
                    adChoicesView = adChoicesView)

            /**
             * Sets the media view on this builder before building, so the change stays for later
             * builds.
             */
            @Keep
            fun build(nativeAd: NativeAd, mediaView: MediaView?) = apply { setMediaView(mediaView) }.build(nativeAd)
        }
    }

    /**
     * The media view is set before the lambda runs, so the lambda can still replace it.
     */
    @Keep
    fun bindNativeAd(nativeAd: NativeAd,
                     mediaView: MediaView? = null,
                     bindCreator: NativeAdBinder.Builder.() -> Unit) {
        val builder = newBindBuilder().setMediaView(mediaView)
        bindCreator(builder)
        bindNativeAd(builder.build(nativeAd))
    }

    /**
     * Same as the overload above but with no media view preset, so the lambda sets every view.
     */
    fun bindNativeAd(nativeAd: NativeAd, bindCreator: NativeAdBinder.Builder.() -> Unit) {
        val builder = newBindBuilder()
        bindCreator(builder)
        bindNativeAd(builder.build(nativeAd))
    }

    /**
     * Destroys the delegate only when a bind has succeeded and the delegate is a
     * UnifiedNativeAdView; nativeAd is not cleared afterwards.
     */
    fun destroy() {
        nativeAd?.apply {
            (delegateLayout as? UnifiedNativeAdView)?.destroy()
        }
    }
}
