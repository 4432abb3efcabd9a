/*
 * Reacts to a native ad load for the export screen: errors are only logged, while a successful
 * load fills the views inside exportNativeAdContainer, binds the ad and then starts
 * AnimateMarginRunnable.
 */
package app.ad.export

import android.util.ArrayMap
import android.view.View
import android.widget.TextView
import com.kwai.mv.R.id as Ids
import app.export.ad.event.ExportActivityHolder
import app.mv.util.Analytics
import app.util2.MainThread
import xyz.fenverio.ad.ads.NativeAd
import xyz.fenverio.ad.common.listeners.KwaiAdListener
import xyz.fenverio.ad.common.listeners.exception.AdLoadError
import xyz.fenverio.ad.views.AdChoicesView
import xyz.fenverio.ad.views.AdIconView
import xyz.fenverio.ad.views.MediaView

class NativeAdLoadListener(
    private val host: ExportAdFragment,
    private val item: ExportActivityHolder
) : KwaiAdListener() {
  override fun onError(error: AdLoadError) {
    Analytics.EventLogger.logEvent("Click", "AD_EXPORT_NATIVE_ERROR", ArrayMap<String, String?>().apply { put("exportNativeAdError", error.name) })
  }

  override fun onLoaded() {
    // When the activity is finishing, nothing is bound; the load is logged as an error instead.
    if (item.activity.isFinishing) {
      Analytics.EventLogger.logEvent("Click", "AD_EXPORT_NATIVE_ERROR", ArrayMap<String, String?>().apply { put("exportNativeAdError", "activity finishing") })
      return
    }
    // The host must hold the NativeAd being loaded before this callback; a null here throws.
    val ad: NativeAd = host.nativeAd!!
    host.nativeAdViewLayout = host.exportNativeAdContainer.findViewById(Ids.native_ad_view_layout)
    val mediaView = host
        .exportNativeAdContainer
        .findViewById<MediaView>(Ids.media_view)
    val tvBody: TextView = host.exportNativeAdContainer.findViewById(Ids.tv_ad_body)
    val tvHeadline: TextView = host.exportNativeAdContainer.findViewById(Ids.tv_headline)
    val ivAdIcon: AdIconView = host.exportNativeAdContainer.findViewById(Ids.iv_ad_icon)
    val adChoicesView = host.exportNativeAdContainer.findViewById<AdChoicesView>(Ids.ad_choices_view)
    val tvAction: TextView = host.exportNativeAdContainer.findViewById(Ids.tv_action)

    tvBody.text = ad.body
    tvHeadline.text = ad.headline

    // With no icon the view is GONE, so it takes no space rather than showing blank.
    if (ad.icon == null) {
      ivAdIcon.visibility = View.GONE
    } else {
      ivAdIcon.visibility = View.VISIBLE
      ivAdIcon.setImage(ad.icon!!)
    }
    // Registers the choices, call-to-action and media views with the ad through the layout's bind
    // builder.
    host.nativeAdViewLayout!!.bindNativeAd(
        host.nativeAdViewLayout!!.newBindBuilder()
            .setAdChoicesView(adChoicesView)
            .setCallToActionView(tvAction)
            .setMediaView(mediaView)
            .build(ad)
    )

    // Posted to the main-thread handler so the animation starts after this callback returns.
    MainThread.handler.post(AnimateMarginRunnable(host = host))
  }
}
