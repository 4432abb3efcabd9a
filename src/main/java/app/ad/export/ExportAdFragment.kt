/*
 * Manages a native ad placed below the export preview. bindData logs whether ads are globally
 * enabled and whether the experiment allows this ad. Only when the experiment allows it does it
 * enlarge the preview's bottom margin and start loading a NativeAd, whose listener receives this
 * presenter and the activity holder. startExportAnimation shows the ad container and animates from
 * zero to a height derived from the preview's layout. onDestroy tears down both: it cancels the
 * animators and destroys the ad objects.
 */
package app.ad.export

import android.animation.ValueAnimator
import android.util.ArrayMap
import android.view.View
import android.widget.RelativeLayout
import android.widget.ScrollView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import adsdk.api.load.AdOptions
import app.AppContext
import app.R
import app.export.ad.event.ExportActivityHolder
import app.ad.loader.AdManager
import app.common.util.dpToPx
import app.common.util.lazyView
import app.experiment.ExperimentConfig
import app.mv.template.TemplateAdSlot
import app.mv.util.EventLogger
import app.view.BasePresenter
import xyz.fenverio.ad.ads.NativeAd
import xyz.fenverio.ad.views.NativeAdViewLayout

class ExportAdFragment : BasePresenter<Any, Any>() {

    val mvPreviewContainer: RelativeLayout by lazyView(this, R.id.mv_preview_container)
    val scrollContainer: ScrollView by lazyView(this, R.id.scroll_container)
    val exportNativeAdContainer: CardView by lazyView(this, R.id.export_native_ad_container)
    val adPlaceholderView: View by lazyView(this, R.id.ad_placeholder_view)
    val adCoverView: View by lazyView(this, R.id.ad_cover_view)

    var nativeAdViewLayout: NativeAdViewLayout? = null
    var nativeAd: NativeAd? = null

    var isAutoLoad = true

    override fun bindData(data: Any?, holder: Any?){
        // Unchecked cast: any holder other than ExportActivityHolder throws ClassCastException
        // here.
        holder as ExportActivityHolder
        var canShowExportNativeAd = ExperimentConfig.instance.canShowExportedNativeAd()

        val params = ArrayMap<String, Any>()
        params["canShowAd"] = AdManager.instance.isAdGloballyEnabled()
        params["exportCanShowNative"] = canShowExportNativeAd
        EventLogger.logEvent("Click", "AD_EXPORT_CAN_SHOW_NATIVE", params)

        scrollContainer.setOnTouchListener(TouchBlockListener(this))
        // The experiment flag is read again here rather than reusing canShowExportNativeAd, so the
        // layout change and ad load follow whatever the config returns at this moment.
        if(ExperimentConfig.instance.canShowExportedNativeAd()) {
            // leave room below the preview for the native ad
            (mvPreviewContainer.layoutParams as ConstraintLayout.LayoutParams).bottomMargin = dpToPx(260F)
            nativeAd = NativeAd(
                    TemplateAdSlot.NATIVE_EXPORT_COMPLETED.id,
                    AppContext.getApplication(),
                    AdOptions.FullScreenLoadParams.create(ExportAdLoadConfig),
                    TemplateAdSlot.NATIVE_EXPORT_COMPLETED.buildLogParams(TemplateAdSlot.NATIVE_EXPORT_COMPLETED)
            )
            // The !! cannot fail because the ad was assigned just above.
            nativeAd!!.load( NativeAdLoadListener(this, holder))
        }
    }

    var placeholderAnimator: ValueAnimator? = null
    private var expandAnimator: ValueAnimator? = null

    fun startExportAnimation() {
        exportNativeAdContainer.visibility = View.VISIBLE

        val previewParams = mvPreviewContainer.layoutParams as ConstraintLayout.LayoutParams
        // Example: with topMargin 40 px, height 600 px and dpToPx(35F) returning 105, height is
        // 745, so the animation runs from 0 to 745 px.
        val height = previewParams.topMargin + previewParams.height + dpToPx(35F)
        val adContainerParams = exportNativeAdContainer.layoutParams as ConstraintLayout.LayoutParams

        // Kept in a field so onDestroy can cancel it if the screen goes away mid-animation.
        expandAnimator = ValueAnimator.ofInt(0, height).apply {
            duration = 1500
            addUpdateListener(TopMarginUpdateListener(this@ExportAdFragment, adContainerParams))
            addListener(CoverFadeOutListener(this@ExportAdFragment))
            start()
        }
    }

    override fun onDestroy() {
        expandAnimator?.cancel()
        placeholderAnimator?.cancel()
        nativeAdViewLayout?.destroy()

        nativeAd?.destroy()
        // Nulling the field makes any later onDestroy skip the ad destroy call.
        nativeAd = null
    }
}
