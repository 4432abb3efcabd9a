/*
 * Loads a native ad for the export-completed slot when the experiment switch allows it, and slides
 * the ad card into view once it loads. bindData logs whether ads can show, blocks drag gestures on
 * the scroll container, creates and loads the ad, and installs a scroll listener that hides the
 * title text once the card scrolls past a threshold. A successful load hides the placeholder and
 * calls showExportNativeView, which pulls the card up over the preview and then clears the scroll
 * lock. onDestroy releases the ad layout and the ad.
 */
package app.mv.export.result

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.util.ArrayMap
import android.view.MotionEvent
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import adsdk.api.load.AdOptions
import app.ad.loader.AdManager
import app.common.util.dp
import app.common.util.lazyView
import app.AppContext
import app.mv.config.ExperimentSwitches
import app.mv.export.R
import app.mv.export.data.model.ExportHost
import app.mv.export.data.model.TemplateData
import app.mv.template.TemplateAdSlot
import app.mv.util.Analytics
import app.view.BasePresenter
import com.kwai.mv.view.NativeAdScrollView
import com.kwai.mv.widget.MvTitleBar
import xyz.fenverio.ad.ads.NativeAd
import xyz.fenverio.ad.ads.NativeAdLoadListener
import xyz.fenverio.ad.ads.load
import xyz.fenverio.ad.views.NativeAdViewLayout

internal class ExportAdPresenter : BasePresenter<TemplateData, ExportHost>() {
    private val mMvPreviewContainer by lazyView<RelativeLayout>(R.id.upload_progress_bar)
    private val mScrollContainer by lazyView<NativeAdScrollView>(R.id.scroll_container)
    private val mExportNativeView by lazyView<CardView>(R.id.export_native_ad_container)
    private val mAdPlaceHolderView by lazyView<View>(R.id.ad_placeholder_view)
    private val mTitleBar by lazyView<MvTitleBar>(R.id.title_bar)
    private var adLayout: NativeAdViewLayout? = null
    private var shouldShowAd = true

    /**
     * Kept so onDestroy can destroy the ad; it is set when a load starts and cleared on destroy.
     */
    private var ad: NativeAd? = null

    /**
     * Both references are nullable, so destroy is called only on objects that exist.
     */
    override fun onDestroy() {
        adLayout?.destroy()
        ad?.destroy()
        ad = null
    }

    override fun bindData(data: TemplateData, host: ExportHost) {
        val canShowNative = ExperimentSwitches.exportCanShowNative()

        // The log records both the global ad check and the experiment switch, even when no ad is
        // requested.
        val logParams = ArrayMap<String, Any>()
        logParams["canShowAd"] = AdManager.canShowAd()
        logParams["exportCanShowNative"] = canShowNative
        Analytics.logEvent("Click", "AD_EXPORT_CAN_SHOW_NATIVE", logParams)

        // Returning true for ACTION_MOVE consumes drag events, so the user cannot scroll the
        // container by touch; all other actions fall through.
        mScrollContainer.setOnTouchListener { _, event -> event.action == MotionEvent.ACTION_MOVE }

        if (ExperimentSwitches.exportCanShowNative()) {
            // The ad uses the slot's id, the application context, default options and the slot's
            // own log params.
            val ad = NativeAd(
                TemplateAdSlot.NATIVE_EXPORT_COMPLETED.id,
                AppContext.getApplication(),
                AdOptions.create { },
                TemplateAdSlot.NATIVE_EXPORT_COMPLETED.buildLogParams(TemplateAdSlot.NATIVE_EXPORT_COMPLETED)
            )
            // Stored in the field so onDestroy can release it later.
            this.ad = ad
            ad.load(object : NativeAdLoadListener {
                override fun onError(errorCode: Int) {
                }

                override fun onSuccess() {
                    // Only a successful load swaps the placeholder for the real card; the other
                    // callbacks leave the views unchanged.
                    mAdPlaceHolderView.visibility = View.GONE
                    showExportNativeView()
                }

                override fun onAdImpression() {
                }

                override fun onAdClick() {
                }

                override fun onOutlinkLaunched() {
                }

                override fun onOutlinkError() {
                }
            })

            // The title text is captured once so it can be restored after the scroll listener
            // clears it.
            val title = mTitleBar.findViewById<TextView>(R.id.title_view).text
            mScrollContainer.scrollListener = object : NativeAdScrollView.ScrollListener {
                override fun onScroll(lx: Int, ly: Int, ox: Int, oy: Int) {
                    // This is how far the scroll offset lies past the card's top and the preview
                    // height; for example, ly 400, top 100 and height 200 give 100.
                    val scrollY = ly - mExportNativeView.top - mMvPreviewContainer.height
                    // At or below 88dp the original title shows; past that the title bar text is
                    // cleared.
                    if (scrollY <= 88f.dp()) {
                        mTitleBar.setText(title)
                    } else {
                        mTitleBar.setText(null)
                    }
                }
            }
        }
    }

    // Reveals the native ad card and scrolls it up below the preview area.
    private fun showExportNativeView() {
        mExportNativeView.visibility = View.VISIBLE
        val previewParams = (mMvPreviewContainer.layoutParams as RelativeLayout.LayoutParams)
        // The preview's bottom edge in its parent, for example a top margin of 40 and a height of
        // 600 give 640.
        val previewHeight = previewParams.topMargin + previewParams.height
        val scrollHeight = 35f.dp()
        // The card travels 35dp past the preview's bottom, so it ends slightly overlapping the
        // area above.
        val destHeight = previewHeight + scrollHeight
        val exportParams = mExportNativeView.layoutParams as RelativeLayout.LayoutParams
        // Animates from 0 to destHeight over 1.5 s; each step sets the negated value as the card's
        // top margin, pulling it upward.
        val scrollYAnimator = ValueAnimator.ofInt(0, destHeight)
        scrollYAnimator.duration = 1500L
        scrollYAnimator.addUpdateListener(object : ValueAnimator.AnimatorUpdateListener {
            override fun onAnimationUpdate(animation: ValueAnimator) {
                val value = animation.animatedValue as Int
                exportParams.topMargin = -value
                // Reassigning layoutParams requests a new layout, so the margin change takes
                // effect on screen.
                mExportNativeView.layoutParams = exportParams
            }
        })
        scrollYAnimator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                val scroll = mScrollContainer
                // The scroll lock is cleared only after the slide ends, so scrolling state changes
                // once the card has settled.
                scroll.scrollLock = false
            }
        })
        scrollYAnimator.start()
    }
}
