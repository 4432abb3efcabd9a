/*
 * Loads and shows the album screen's ad banner. On bind it logs whether ads are enabled. Then,
 * depending on the experiment's bannerAdType, it loads a standard banner (0) or a native ad (1)
 * into the shared AdCache, giving the loader a BannerHolder that pairs this presenter with its
 * context; other values load nothing. addAdView places a finished view into the ad container, and
 * bindNativeAd builds such a view from a NativeAd first. onDestroy tears down the bound view,
 * empties the container, destroys both cached ads and clears the cache.
 */
package app.album.tabs

import android.util.ArrayMap
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import app.AppContext
import ad.banner.BannerAd
import ad.config.manager.AdCoroutineScope
import adsdk.api.load.AdOptions.FullScreenLoadParams
import app.ad.loader.AdCache
import app.ad.loader.AdManager
import app.ad.loader.BannerAdListener
import app.ad.loader.BannerLayoutConfigurer
import app.ad.loader.NativeAdListener
import com.kwai.mv.R.drawable as DrawableIds
import com.kwai.mv.R.layout as LayoutIds
import com.kwai.mv.R.id as ViewIds
import app.common.util.AppUtils
import app.experiment.ExperimentConfig
import app.mv.template.TemplateAdSlot
import app.mv.util.Analytics
import app.view.BasePresenter
import app.web.util.YodaUtils
import xyz.fenverio.ad.ads.NativeAd
import xyz.fenverio.ad.views.AdChoicesView
import xyz.fenverio.ad.views.AdIconView
import xyz.fenverio.ad.views.NativeAdViewLayout

class NativeBannerPresenter : BasePresenter<AlbumPresenterFactory, PresenterContext>() {
    /**
     * Set by bindNativeAd and kept so onDestroy can destroy the bound native ad view.
     */
    private var adViewLayout: NativeAdViewLayout? = null
    private val adContainerLazy = AppUtils.lazyView<CardView>(this, ViewIds.ad_container)
    private val adContainer by adContainerLazy

    override fun onBind(
        factory: AlbumPresenterFactory,
        context: PresenterContext
    ) {
        // Pairs this presenter with its context for the load listeners below.
        val bannerMarker = BannerHolder(this, context)
        val extra: MutableMap<String, Any> = ArrayMap()
        val bannerAdType = ExperimentConfig.bannerAdType
        // Logged on every bind, before any slot check, whether or not an ad then loads.
        Analytics.EventLogger.logCustomEvent(
            "Click",
            "AD_BANNER_TYPE",
            ArrayMap<String, Any>().apply {
                put("canShowAd", AdManager.isAdGloballyEnabled())
                put("bannerAdType", bannerAdType)
            }
        )
        val exportFullScreenAd = ExperimentConfig.bannerAdType
        // 0 loads the photo-selector banner and 1 the native banner; any other value, or a
        // disabled slot, leaves the container untouched.
        if (exportFullScreenAd == 0) {
            if (AdManager.isSlotEnabled(TemplateAdSlot.BANNER_PHOTO_SELECTOR)) {
                val unitId = TemplateAdSlot.BANNER_PHOTO_SELECTOR.id
                val app = AppContext.getApplication()
                val bannerAd = BannerAd(
                    unitId,
                    app,
                    map = extra
                )
                // Stored in the shared cache before loading, so onDestroy can reach and destroy it
                // whatever state its load is in.
                AdCache.bannerAd = bannerAd
                bannerAd.load(BannerAdListener(bannerMarker, bannerAd))
            }
        } else if (exportFullScreenAd == 1) {
            if (AdManager.isSlotEnabled(TemplateAdSlot.NATIVE_BANNER)) {
                val unitId = TemplateAdSlot.NATIVE_BANNER.id
                val app = AppContext.getApplication()
                // Load parameters built from BannerLayoutConfigurer are passed to the NativeAd
                // constructor.
                val listener = FullScreenLoadParams.build(BannerLayoutConfigurer)
                AdCache.nativeAd = NativeAd(
                    unitId,
                    app,
                    listener,
                    TemplateAdSlot.NATIVE_BANNER.buildLogParams(TemplateAdSlot.NATIVE_BANNER)
                )
                // Assigned just above on this thread, so the non-null assertion holds.
                val nativeAd = AdCache.nativeAd!!
                nativeAd.load(NativeAdListener(bannerMarker))
            }
        }
    }

    override fun onDestroy() {
        this.adViewLayout?.destroy()
        adContainer?.removeAllViews()
        val bannerAd = AdCache.bannerAd
        if (bannerAd != null) {
            // Destruction runs as a coroutine in AdCoroutineScope; the local copy keeps the ad
            // reachable after the cache field is nulled on the next line.
            YodaUtils.launch(AdCoroutineScope) { bannerAd.destroy() }
        }
        AdCache.bannerAd = null
        // The native ad is destroyed directly, and the cache is then cleared so a later bind
        // starts fresh.
        AdCache.nativeAd?.destroy()
        AdCache.nativeAd = null
    }

    /**
     * A null view is ignored. Type 1 gives a fixed banner: screen width minus 15dp on each side
     * and 50dp tall, e.g. 720px screen at density 2 gives 660 by 100px. Other types use
     * WRAP_CONTENT.
     */
    fun addAdView(view: View?, type: Int) {
        if (view != null) {
            adContainer.visibility = View.VISIBLE
            // Requires the container to sit in a ConstraintLayout; the cast throws otherwise.
            val layoutParams = adContainer.layoutParams as ConstraintLayout.LayoutParams
            layoutParams.bottomMargin = AppUtils.dpToPx(5.0f)
            val width = if (1 == type) {
                AppUtils.getScreenWidth() - 2 * AppUtils.dpToPx(15.0f)
            } else {
                ViewGroup.LayoutParams.WRAP_CONTENT
            }
            val height = if (1 == type) {
                AppUtils.dpToPx(50.0f)
            } else {
                ViewGroup.LayoutParams.WRAP_CONTENT
            }
            val layoutParamsAdView = FrameLayout.LayoutParams(width, height)
            // Centres the ad inside the container.
            layoutParamsAdView.gravity = Gravity.CENTER
            view.layoutParams = layoutParamsAdView
            // Appends rather than replaces, so earlier views stay until onDestroy removes all of
            // them.
            adContainer!!.addView(view)
        }
    }

    companion object {
        @JvmStatic
        fun bindNativeAd(
            editContext: NativeBannerPresenter,
            adObject: NativeAd
        ) {
            // Inflates the banner layout using the presenter's view as a ViewGroup; throws if that
            // view is not one.
            val adView = AppUtils.inflate(editContext.getView() as ViewGroup, LayoutIds.banner_ad) as ViewGroup
            // Kept on the presenter so onDestroy can destroy this binding.
            editContext.adViewLayout = adView.findViewById(ViewIds.native_ad_view_layout)
            val adBodyTextView = adView.findViewById<TextView>(ViewIds.tv_ad_body)
            val adHeadlineTextView = adView.findViewById<TextView>(ViewIds.tv_headline)
            val adIconImageView = adView.findViewById<AdIconView>(ViewIds.iv_ad_icon)
            val adBtn = adView.findViewById<TextView>(ViewIds.tv_action)
            val adChoicesView = adView.findViewById<AdChoicesView>(ViewIds.ad_choices_view)
            adBodyTextView.text = adObject.body
            adHeadlineTextView.text = adObject.headline
            // Ads without an icon get a bundled placeholder drawable.
            if (adObject.icon == null) {
                adIconImageView.setImageResource(DrawableIds.ic_native_banner_adicon)
            } else {
                adIconImageView.setImage(adObject.icon!!)
            }
            val nativeAdViewLayout = editContext.adViewLayout!!
            // Hands the choices, body, headline, icon and action views to the ad layout so it can
            // bind them to the ad.
            nativeAdViewLayout.bindNativeAd(
                nativeAdViewLayout.newBindBuilder().setAdChoicesView(adChoicesView).setBodyView(adBodyTextView).setHeadlineView(adHeadlineTextView).setIconView(adIconImageView).setCallToActionView(adBtn)
                    .build(adObject)
            )
            // Type 1 selects the fixed-size banner described on addAdView.
            editContext.addAdView(adView, 1)
        }
    }
}
