/*
 * Binds a video model's native ad into one page of a paged list: icons, a labelled body text,
 * headline, call-to-action, like, share and download buttons, and optional playback controls when
 * the ad video is ready. bind fills the views and attaches listeners, and on its first run adds a
 * page-change listener. register and unregister must bracket the item's life: register subscribes
 * to EventBus, and unregister pauses the video, releases the ad layout and cancels the pending
 * show. applyScene switches the description panel between two ConstraintSet layouts built from
 * layout resources, with an optional animated transition. The close button and showRunnable each
 * trigger a scene switch.
 */
package app.animation.transition

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.Outline
import android.os.Build
import android.view.View
import android.view.ViewOutlineProvider
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.RequiresApi
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.text.buildSpannedString
import androidx.core.text.inSpans
import androidx.transition.TransitionManager
import androidx.transition.TransitionSet
import app.AppConfig
import app.AppContext
import app.animation.R
import app.common.util.dpToPx
import app.common.util.lazyView
import app.common.util.showToast
import e.a.a.t1.recycler.adapter.ItemViewHolder
import e.a.a.t1.recycler.adapter.RecyclerPresenter
import app.model.VideoModel
import app.ui.span.FixedWidthSpan
import app.ui.span.RoundedBackgroundSpan
import app.util.ResourceUtils
import app.util2.MainThread
import app.video.main.ads.slide.event.HideEvent
import app.video.main.ads.slide.event.ShowEvent
import app.video.detail.stream.VideoStreamAdapter
import app.videostream.VideoStreamFragment
import app.web.util.YodaUtils.lazyValue
import com.kwai.mv.fragment.recycler.widget.PageRecyclerView
import core.context.AppContextHolder
import unnamed.ClickDispatcher
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import xyz.fenverio.ad.views.AdChoicesView
import xyz.fenverio.ad.views.AdIconView
import xyz.fenverio.ad.views.MediaView
import xyz.fenverio.ad.views.NativeAdViewLayout
import kotlin.random.Random

/**
 * Acts as the VideoStateOwner handed to VideoStateListener, exposing visible and the resume
 * button.
 */
class SlideAdDetailPresenter : RecyclerPresenter<VideoModel>(), VideoStateOwner {
    override var visible = false

    /**
     * Each factory is invoked inside the block passed to lazyValue; type 1 clones the overlay
     * layout and type 0 the inset layout.
     */
    private val sceneOverlay by lazyValue { SceneSetFactory(1)() }
    private val sceneInset by lazyValue { SceneSetFactory(0)() }

    private val mAdChoicesView by lazyView<AdChoicesView>(R.id.ad_choices_view)
    private val mAdMediaView by lazyView<MediaView>(R.id.media_view)
    private val mAdContainerLayout by lazyView<NativeAdViewLayout>(R.id.native_ad_view_layout)
    private val mAdActionView by lazyView<TextView>(R.id.buttonCallToAction)
    private val mAdHeadLineView by lazyView<TextView>(R.id.textHeadline)
    private val mAdBodyView by lazyView<TextView>(R.id.textAdBody)
    private val mAdIconViewFloat by lazyView<AdIconView>(R.id.adDescriptionIcon)
    private val mAdIconView by lazyView<AdIconView>(R.id.ad_icon_view)
    private val mCloseButton by lazyView<ImageView>(R.id.buttonClose)
    private val mLayoutAdDescription by lazyView<ConstraintLayout>(R.id.layoutAdDescription)
    private val mLikeNumView by lazyView<TextView>(R.id.like_number_tv)
    private val mLikeBtnView by lazyView<ImageView>(R.id.like_btn)
    private val mDownloadView by lazyView<ImageView>(R.id.download_btn)
    private val mShareView by lazyView<ImageView>(R.id.whatsapp_share_btn)
    private val mCommentLayout by lazyView<LinearLayout>(R.id.comment_layout)
    private val mResumeView by lazyView<ImageView>(R.id.play_resume_view)
    override val resumeView: View get() = mResumeView

    /** The ad's description panel, which a tap on the media shows or hides. */
    val overlayView: View get() = mLayoutAdDescription

    /**
     * True only when the ad has a video whose playback the app controls. It is false if the model,
     * the ad or the controller is null.
     */
    val isVideoReady get() = model?.nativeAd?.videoController?.isLoaded() == true
            && model?.nativeAd?.videoController?.isReady() == true

    @SuppressLint("SetTextI18n")
    override fun bind(model: VideoModel, holderContext: ItemViewHolder.HolderContext) {
        // This runs before the ad checks, so the comment button is set up even when the ad is
        // missing or failed to load.
        if (AppConfig.commentEnabled) {
            mCommentLayout.visibility = View.VISIBLE
            mCommentLayout.setOnClickListener(ActionClickListener.commentClick)
        } else {
            mCommentLayout.visibility = View.GONE
        }
        // With no ad, or a failed load, nothing below runs and the ad views are left as they were.
        val ad = model.nativeAd ?: return
        if (!ad.isLoadSuccess) return
        if (isVideoReady) {
            // isVideoReady has just confirmed the controller is non-null, so the !! cannot fail
            // here.
            val controller = ad.videoController!!
            controller.setStateListener(VideoStateListener(this))
            // The media view and the resume button share one controller, and the first argument (0
            // or 1) tells the two dispatchers apart.
            mAdMediaView.setOnClickListener(ClickDispatcher(0, this, controller))
            mResumeView.setOnClickListener(ClickDispatcher(1, this, controller))
        } else {
            mAdMediaView.setOnClickListener(null)
        }
        // The outline providers require Lollipop, so older devices get neither the providers nor
        // clipping.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mAdIconView.outlineProvider = CircleOutlineProvider()
            mAdIconViewFloat.outlineProvider = RoundRectOutlineProvider()
            // Only a real ad icon is clipped to the shape; the placeholder drawable is drawn
            // unclipped.
            mAdIconView.clipToOutline = ad.icon != null
            mAdIconViewFloat.clipToOutline = ad.icon != null
        }
        if (ad.icon != null) {
            mAdIconViewFloat.visibility = View.VISIBLE
            mAdIconViewFloat.setImage(ad.icon!!)
            mAdIconView.visibility = View.VISIBLE
            mAdIconView.setImage(ad.icon!!)
        } else {
            mAdIconView.setImageResource(R.drawable.ic_ad_icon_placeholder)
            mAdIconViewFloat.setImageResource(R.drawable.ic_ad_icon_placeholder)
        }
        if (!ad.body.isNullOrEmpty()) {
            mAdBodyView.text = buildSpannedString {
                append(buildSpannedString {
                    // The label is wrapped in a rounded background span and is followed by a
                    // fixed-width gap before the body text. The fourth argument is 10sp rounded to
                    // whole pixels: at scaledDensity 2.625, 26.25 + 0.5 = 26.75, truncated to 26.
                    inSpans(
                        RoundedBackgroundSpan(
                            0xff888888u.toInt(),
                            2.dpToPx(),
                            Color.WHITE,
                            (AppContextHolder.get().resources.displayMetrics.scaledDensity * 10f + 0.5f).toInt().toFloat(),
                            4.dpToPx()
                        )
                    ) {
                        append(ResourceUtils.getString(R.string.ad_choice))
                    }
                    // fixed-width gap between the label and the body text
                    inSpans(FixedWidthSpan(2.dpToPx())) {
                        append("ab")
                    }
                })
                // body was checked as non-empty above, so the empty-string fallback only satisfies
                // the nullable type.
                append(ad.body ?: "")
            }
        } else {
            mAdBodyView.text = ""
        }
        // An empty call-to-action or headline leaves the view's current text unchanged.
        if (!ad.callToAction.isNullOrEmpty()) {
            mAdActionView.text = ad.callToAction
        }
        if (!ad.headline.isNullOrEmpty()) {
            mAdHeadLineView.text = ad.headline
        }
        // Closing applies the scene with inset = false, which loads the inset constraints and
        // white text.
        mCloseButton.setOnClickListener {
            applyScene(inset = false, animate = true)
        }
        mDownloadView.setOnClickListener(ActionClickListener.downloadClick)
        mShareView.setOnClickListener(ActionClickListener.shareClick)
        mLikeBtnView.isSelected = model.stat.isLiked
        // The count is redrawn on every bind: nextInt(10) gives 0 to 9, so the text ranges from
        // "20k" to "29k".
        mLikeNumView.text = ((20 + Random.nextInt(10)).toString() + "k")
        // Tapping flips the liked flag on the model itself, so a later bind of the same model
        // shows the new state.
        mLikeBtnView.setOnClickListener {
            model.stat.isLiked = !model.stat.isLiked
            mLikeBtnView.isSelected = model.stat.isLiked
        }
        // model.nativeAd is the same non-null ad checked at the top; the builder links the
        // choices, call-to-action, media and icon views to it.
        mAdContainerLayout.bindNativeAd(
            mAdContainerLayout.newBindBuilder()
                .setAdChoicesView(mAdChoicesView)
                .setCallToActionView(mAdActionView)
                .setMediaView(mAdMediaView)
                .setIconView(mAdIconView)
                .build(model.nativeAd!!)
        )
        // The resume button starts hidden on every bind.
        mResumeView.visibility = View.GONE
        // The flag keeps one page listener per presenter instance even though bind runs again for
        // each new model.
        if (!hasPageListener()) {
            (holderContext.recyclerView as PageRecyclerView).addOnPageChangeListener(object :
                PageRecyclerView.OnPageChangeListener {
                override val holder = object : PageRecyclerView.PositionHolder {
                    // Position is read from holderContext at each call rather than captured once.
                    override fun position() = holderContext.position
                }
                override val presenter = this@SlideAdDetailPresenter
            })
            pageListenerAdded = true
        }
    }

    /** Whether this presenter's page listener is on the list already (it is added once). */
    private var pageListenerAdded = false

    private fun hasPageListener() = pageListenerAdded

    /**
     * unregister removes this runnable from MainThread.handler, so a pending show cannot run after
     * the item is released.
     */
    val showRunnable =
        Runnable { applyScene(inset = true, animate = true) }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ShowEvent) {
        if (isUnsupportedAd) {
            ResourceUtils.getString(R.string.ad_detail_not_support).showToast()
        }
    }

    override fun register() {
        EventBus.getDefault().register(this)
    }

    override fun unregister() {
        // The video is paused and its listener detached before the ad layout is destroyed, then
        // the pending runnable is cancelled and EventBus subscription ends.
        if (isVideoReady) {
            model?.nativeAd?.videoController?.pause()
            model?.nativeAd?.videoController?.setStateListener(null)
        }
        mAdContainerLayout.destroy()
        MainThread.handler.removeCallbacks(showRunnable)
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: HideEvent) {
        if (isUnsupportedAd) {
            ResourceUtils.getString(R.string.ad_detail_not_support).showToast()
        }
    }

    private val isUnsupportedAd: Boolean
        get() {
            if (model != null &&
                (callerContext?.dataProvider as VideoStreamFragment?)?.adapter
                        ?.let { it as? VideoStreamAdapter }?.isCurrent(model!!) == true) {
                return true
            }
            return false
        }

    fun applyScene(inset: Boolean, animate: Boolean) {
        // The transition must begin before the constraints and colours change so it captures the
        // starting layout.
        if (animate) {
            TransitionManager.beginDelayedTransition(mLayoutAdDescription,
                TransitionSet().apply {
                    addTransition(TextColorTransition())
                    addTransition(androidx.transition.ChangeBounds())
                    addTransition(androidx.transition.Fade())
                }
            )
        }
        // inset = true applies the overlay constraints with dark text, and inset = false applies
        // the inset constraints with white text.
        if (inset) {
            sceneOverlay.applyTo(mLayoutAdDescription)
            mAdBodyView.setTextColor(0xff757575u.toInt())
            mAdHeadLineView.setTextColor(0xff121212u.toInt())
        } else {
            sceneInset.applyTo(mLayoutAdDescription)
            mAdBodyView.setTextColor(0xffffffffu.toInt())
            mAdHeadLineView.setTextColor(0xffffffffu.toInt())
        }
    }

    /**
     * The three shared instances use types 0, 1 and 2, and each of those shows the same
     * not-supported toast; any other type throws.
     */
    private class ActionClickListener(private val type: Int) : View.OnClickListener {
        override fun onClick(view: View?) {
            when (type) {
                0 -> {
                    ResourceUtils.getString(R.string.ad_detail_not_support).showToast()
                }
                1 -> {
                    ResourceUtils.getString(R.string.ad_detail_not_support).showToast()
                }
                2 -> {
                    ResourceUtils.getString(R.string.ad_detail_not_support).showToast()
                }
                else -> throw NullPointerException()
            }
        }

        companion object {
            val commentClick = ActionClickListener(0)
            val downloadClick = ActionClickListener(1)
            val shareClick = ActionClickListener(2)
        }
    }

    /**
     * Builds a ConstraintSet by cloning the constraints of a layout resource: 0 selects the inset
     * layout, 1 the overlay layout, and any other type throws.
     */
    private class SceneSetFactory(private val type: Int) : Function0<ConstraintSet> {
        override fun invoke(): ConstraintSet {
            when (type) {
                0 -> return ConstraintSet().apply {
                    clone(
                        AppContext.get(),
                        R.layout.detail_page_slide_ad_scene_inset
                    )
                }
                1 -> return ConstraintSet().apply {
                    clone(
                        AppContext.get(),
                        R.layout.detail_page_slide_ad_scene_overlay
                    )
                }
            }
            throw NullPointerException()
        }
    }

    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    private class CircleOutlineProvider : ViewOutlineProvider() {
        /**
         * The oval has a fixed 45dp size from the top-left corner, whatever the view's own size.
         */
        override fun getOutline(view: View?, outline: Outline) {
            outline.setOval(
                0, 0, CIRCLE_SIZE, CIRCLE_SIZE
            )
        }
    }

    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    private class RoundRectOutlineProvider : ViewOutlineProvider() {
        /**
         * A 40dp square with 6dp corners, also fixed rather than taken from the view.
         */
        override fun getOutline(view: View?, outline: Outline) {
            outline.setRoundRect(
                0, 0, ICON_SIZE, ICON_SIZE, CORNER_RADIUS
            )
        }
    }

    /**
     * These pixel sizes are computed once, when the companion object is first initialised.
     */
    companion object {
        private val ICON_SIZE = 40.dpToPx()
        private val CORNER_RADIUS = 6f.dpToPx()
        private val CIRCLE_SIZE = 45.dpToPx()
    }
}

/** This many dp in whole pixels. */
private fun Int.dpToPx(): Int = app.common.util.AppUtils.dpToPxInt(this)
