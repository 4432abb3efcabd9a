/*
 * Shows a one-time double-tap-like guide over the cell when the bound player reports event code
 * 10101. onBind installs a player listener, replacing the one from the previous bind, and a detach
 * listener. The player listener inflates the overlay into the cell root, keeps its content view in
 * guideView, builds the gradient circles and starts the animation from createAnimators, then calls
 * SettingsStore.disableDoubleLikeGuide. GuideSuppressEvent sets the suppressed flag, which blocks
 * new overlays while true; EventBus registration follows onAttach and onDetach. dismissGuide
 * removes the overlay and cancels the animation; touches on the overlay and view detach both call
 * it.
 */
package app.feed.detail.guide

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.annotation.SuppressLint
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.kwai.mv.R.layout as DetailLayouts
import com.kwai.mv.R.color as ResourceColors
import app.common.ResourceIds
import app.common.util.AppUtils
import app.feed.detail.base.BaseDetailCell
import app.model.VideoModel
import app.player.listener.PlayerListener
import e.a.a.t1.recycler.adapter.ItemViewHolder
import app.touch.DelayedAnimatorListener
import app.util.ResourceUtils
import app.util.SettingsStore
import app.video.detail.theme.VideoThemeColors
import app.videostream.event.GuideSuppressEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 帖子详情双击赞引导
 *
 */
internal class DoubleLikeGuide : BaseDetailCell() {

    // 缓存引导视图
    private var guideView: View? = null

    /**
     * 引导视图是否已经挂接
     *
     */
    private val isGuideAttached get() = guideView?.parent != null

    /**
     * 使缓存引导视图消失
     *
     */
    fun dismissGuide() {
        // guideView stays cached after removal but has no parent then, so repeated calls,
        // including one from the touch listener and one from detach, do nothing after the first.
        if (isGuideAttached) {
            // 从父容器移除引导视图
            guideView?.parent?.let {
                (it as ViewGroup).removeView(guideView)
            }
            // 取消引导动画
            cancelAnimations()
        }
    }

    /**
     * 取消引导动画
     *
     */
    @SuppressLint("NewApi")
    private fun cancelAnimations() {
        // guideAnimator is null until the first overlay is built. cancel runs before the listeners
        // are removed, so they still get the cancel and end callbacks from AnimatorSet.
        if (guideAnimator != null) {
            guideAnimator!!.cancel()
            guideAnimator!!.removeAllListeners()
        }
    }

    // 引导动画
    private var guideAnimator: AnimatorSet? = null

    // 引导内阴影视图
    private lateinit var holoInnerView: ImageView

    // 引导外阴影视图
    private lateinit var holoOuterView: ImageView

    // 引导手势视图
    private lateinit var gestureView: ImageView

    /**
     * 创建引导动画
     *
     * @return 创建的动画
     */
    @SuppressLint("NewApi")
    private fun createAnimators(): AnimatorSet {
        // 小圈淡入
        val innerAppearAnim = ObjectAnimator.ofFloat(holoInnerView, View.ALPHA, 0f, 0.64f)
        // Timeline of the set below: fade-in 0–160 ms, step 1 160–320, step 2 320–440, step 3
        // 440–600, step 4 600–760. Outer circle 360–920, so the whole guide lasts about 920 ms.
        innerAppearAnim.duration = 160

        // 小圈变小
        val innerScalePropX1 = PropertyValuesHolder.ofFloat(View.SCALE_X, 0.87f, 0.64f)
        // Each inner step pairs a scale change with an opposite alpha change: shrinking 0.87→0.64
        // brightens 0.64→1, growing back dims it again. This gives two pulses that match the two
        // gesture presses.
        val innerScalePropY1 = PropertyValuesHolder.ofFloat(View.SCALE_Y, 0.87f, 0.64f)
        val innerAlphaProp1 = PropertyValuesHolder.ofFloat(View.ALPHA, 0.64f, 1f)
        val holoInnerScaleAnim1 = ObjectAnimator.ofPropertyValuesHolder(holoInnerView, innerScalePropX1, innerScalePropY1, innerAlphaProp1)
        holoInnerScaleAnim1.duration = 160

        // 手势动画
        val gestureScalePropX1 = PropertyValuesHolder.ofFloat(View.SCALE_X, 1f, 0.92f)
        val gestureScalePropY1 = PropertyValuesHolder.ofFloat(View.SCALE_Y, 1f, 0.92f)
        val gestureScaleAnim1 = ObjectAnimator.ofPropertyValuesHolder(gestureView, gestureScalePropX1, gestureScalePropY1)
        gestureScaleAnim1.duration = 160

        // 小圈变大
        val innerScalePropX2 = PropertyValuesHolder.ofFloat(View.SCALE_X, 0.64f, 0.87f)
        val innerScalePropY2 = PropertyValuesHolder.ofFloat(View.SCALE_Y, 0.64f, 0.87f)
        // Shorter 120 ms rebound between the two presses; the gesture returns from 0.92 to full
        // size at the same time.
        val innerAlphaProp2 = PropertyValuesHolder.ofFloat(View.ALPHA, 1f, 0.64f)
        val holoInnerScaleAnim2 = ObjectAnimator.ofPropertyValuesHolder(holoInnerView, innerScalePropX2, innerScalePropY2, innerAlphaProp2)
        holoInnerScaleAnim2.duration = 120

        // 手势动画
        val gestureScalePropX2 = PropertyValuesHolder.ofFloat(View.SCALE_X, 0.92f, 1f)
        val gestureScalePropY2 = PropertyValuesHolder.ofFloat(View.SCALE_Y, 0.92f, 1f)
        val gestureScaleAnim2 = ObjectAnimator.ofPropertyValuesHolder(gestureView, gestureScalePropX2, gestureScalePropY2)
        gestureScaleAnim2.duration = 120

        // 小圈变小
        val innerScalePropX3 = PropertyValuesHolder.ofFloat(View.SCALE_X, 0.87f, 0.64f)
        val innerScalePropY3 = PropertyValuesHolder.ofFloat(View.SCALE_Y, 0.87f, 0.64f)
        val innerAlphaProp3 = PropertyValuesHolder.ofFloat(View.ALPHA, 0.64f, 1f)
        val holoInnerScaleAnim3 = ObjectAnimator.ofPropertyValuesHolder(holoInnerView, innerScalePropX3, innerScalePropY3, innerAlphaProp3)
        holoInnerScaleAnim3.duration = 160

        // 手势动画
        val gestureScalePropX3 = PropertyValuesHolder.ofFloat(View.SCALE_X, 1f, 0.92f)
        val gestureScalePropY3 = PropertyValuesHolder.ofFloat(View.SCALE_Y, 1f, 0.92f)
        val gestureScaleAnim3 = ObjectAnimator.ofPropertyValuesHolder(gestureView, gestureScalePropX3, gestureScalePropY3)
        gestureScaleAnim3.duration = 160

        // 小圈消失
        val innerScalePropX4 = PropertyValuesHolder.ofFloat(View.SCALE_X, 0.64f, 1f)
        // Last step grows the inner circle past its start size to 1 while fading it to 0, so it
        // vanishes as the second press ends.
        val innerScalePropY4 = PropertyValuesHolder.ofFloat(View.SCALE_Y, 0.64f, 1f)
        val innerAlphaProp4 = PropertyValuesHolder.ofFloat(View.ALPHA, 1f, 0f)
        val holoInnerScaleAnim4 = ObjectAnimator.ofPropertyValuesHolder(holoInnerView, innerScalePropX4, innerScalePropY4, innerAlphaProp4)
        holoInnerScaleAnim4.duration = 160

        // 手势动画
        val gestureScalePropX4 = PropertyValuesHolder.ofFloat(View.SCALE_X, 0.92f, 1f)
        val gestureScalePropY4 = PropertyValuesHolder.ofFloat(View.SCALE_Y, 0.92f, 1f)
        val gestureScaleAnim4 = ObjectAnimator.ofPropertyValuesHolder(gestureView, gestureScalePropX4, gestureScalePropY4)
        gestureScaleAnim4.duration = 160

        // 圈圈变大
        val outerScalePropX = PropertyValuesHolder.ofFloat(View.SCALE_X, 1f, 2.16f)
        val outerScalePropY = PropertyValuesHolder.ofFloat(View.SCALE_Y, 1f, 2.16f)
        val holoOuterScaleAnim = ObjectAnimator.ofPropertyValuesHolder(holoOuterView, outerScalePropX, outerScalePropY)
        holoOuterScaleAnim.duration = 560

        // 圈圈出现
        val outerAlphaProp1 = PropertyValuesHolder.ofFloat(View.ALPHA, 0f, 0.5f)
        val holoOuterAlphaAnim1 = ObjectAnimator.ofPropertyValuesHolder(holoOuterView, outerAlphaProp1)
        holoOuterAlphaAnim1.duration = 240

        // 圈圈消失
        val outerAlphaProp2 = PropertyValuesHolder.ofFloat(View.ALPHA, 0.5f, 0f)
        val holoOuterAlphaAnim2 = ObjectAnimator.ofPropertyValuesHolder(holoOuterView, outerAlphaProp2)
        holoOuterAlphaAnim2.duration = 320

        // 合并动画
        val animatorSet = AnimatorSet()
        // Each inner step starts only after the previous inner animator ends, and each gesture
        // animator runs with its inner step. Reordering these after() links changes the pulse
        // rhythm.
        animatorSet.play(holoInnerScaleAnim1).with(gestureScaleAnim1).after(innerAppearAnim)
        animatorSet.play(holoInnerScaleAnim2).with(gestureScaleAnim2).after(holoInnerScaleAnim1)
        animatorSet.play(holoInnerScaleAnim3).with(gestureScaleAnim3).after(holoInnerScaleAnim2)
        animatorSet.play(holoInnerScaleAnim4).with(gestureScaleAnim4).after(holoInnerScaleAnim3)
        // The outer ring is timed by a fixed 360 ms delay, not chained to the inner steps. Its
        // fade-in runs 360–600 ms and the fade-out that follows runs 600–920 ms, ending with the
        // scale.
        animatorSet.play(holoOuterScaleAnim).with(holoOuterAlphaAnim1).after(360)
        animatorSet.play(holoOuterAlphaAnim2).after(holoOuterAlphaAnim1)
        animatorSet.addListener(DelayedAnimatorListener(420)) // 设置延长时间
        // The set is started here, so the caller only stores it for later cancelling.
        // holoInnerView, holoOuterView and gestureView are lateinit and must be assigned before
        // this call.
        animatorSet.start()

        return animatorSet
    }

    /**
     * 是否抑制显示引导操作
     */
    private var suppressed: Boolean = false

    // 移除上次绑定的播放器侦听器
    private var removePlayerListener: (() -> Unit)? = null

    // 上次绑定的视图分离侦听器
    private var detachListener: View.OnAttachStateChangeListener? = null

    /**
     * Runs on every bind of a recycled cell, so listeners from the previous bind are swapped out
     * below rather than added on top.
     */
    @SuppressLint("NewApi")
    override fun onBind(model: VideoModel, context: ItemViewHolder.HolderContext) {
        val callerContext = detailCallerContext // 获取详情流媒体上下文
        // Without a StreamContext or player the method returns before touching any listener.
        val player = callerContext?.player ?: return // 获取图文播放器（获取失败时退出）
        // 分配新事件侦听器
        val listener = object : PlayerListener {
            // Shows the overlay only for code 10101, only when not suppressed by the scroll guide,
            // when the setting allows it and when no overlay is already attached.
            override fun onEvent(what: Int, extra: Int) {
                // 事件码为10101，未被抑制、设置允许显示，且未添加到界面时
                if (what == 10101 &&
                        !this@DoubleLikeGuide.suppressed &&
                        SettingsStore.canShowDoubleLikeGuide() &&
                        !this@DoubleLikeGuide.isGuideAttached) {
                    // 基于视图组创建引导布局
                    val contentView = this@DoubleLikeGuide.view as ViewGroup // 获取Cell根视图
                    // With attachToRoot true, inflate returns the root passed in, so guideLayout
                    // is the cell root and the lookups below search the whole cell.
                    val guideLayout = LayoutInflater.from(this@DoubleLikeGuide.context).inflate(DetailLayouts.photo_detail_double_like_guide, contentView, true)
                    // This inner layout becomes guideView; dismissGuide removes it from whatever
                    // parent it has.
                    val guideContentLayout = guideLayout.findViewById<View>(ResourceIds.guide_layout)
                    // Any touch on the overlay dismisses it, and the listener returns false so the
                    // touch is not consumed.
                    guideContentLayout.setOnTouchListener(GuideTouchListener(this@DoubleLikeGuide))

                    // 创建内阴影
                    this@DoubleLikeGuide.holoInnerView = guideLayout.findViewById<View>(ResourceIds.iv_holo_inner) as ImageView
                    // Inner circle: a radial gradient in the theme colors with a 36 dp radius
                    // converted to pixels.
                    val holoInnerDrawable = GradientDrawable()
                    holoInnerDrawable.colors = VideoThemeColors.getColors()
                    holoInnerDrawable.shape = GradientDrawable.OVAL
                    holoInnerDrawable.gradientRadius = AppUtils.dpToPx(36f).toFloat()
                    holoInnerDrawable.gradientType = GradientDrawable.RADIAL_GRADIENT
                    this@DoubleLikeGuide.holoInnerView.setImageDrawable(holoInnerDrawable)

                    // 创建外阴影
                    this@DoubleLikeGuide.holoOuterView = guideLayout.findViewById<View>(ResourceIds.iv_holo_outer) as ImageView
                    val holoOuterDrawable = GradientDrawable()
                    // Outer circle: a flat oval in one translucent resource color.
                    holoOuterDrawable.setColor(ResourceUtils.getColor(ResourceColors.background_color_ffffff_alpha_21))
                    holoOuterDrawable.shape = GradientDrawable.OVAL
                    holoOuterDrawable.gradientRadius = AppUtils.dpToPx(40f).toFloat()
                    this@DoubleLikeGuide.holoOuterView.setImageDrawable(holoOuterDrawable)

                    // 获取手势视图
                    this@DoubleLikeGuide.gestureView = guideLayout.findViewById<View>(ResourceIds.iv_gesture) as ImageView

                    // All three views are assigned above, so createAnimators can run now.
                    this@DoubleLikeGuide.guideView = guideContentLayout // 设置引导视图
                    this@DoubleLikeGuide.guideAnimator = this@DoubleLikeGuide.createAnimators()
                    // Runs only after the overlay is built and animating, so the setting is turned
                    // off only once the guide has appeared.
                    SettingsStore.disableDoubleLikeGuide()
                }
            }
        }
        // Detaches the listener from the previous bind. Without this, each rebind would leave
        // another listener on the player.
        removePlayerListener?.invoke()
        player.playerListeners.add(listener) // 安装事件侦听器
        // The lambda captures this bind's player, so the next bind removes the listener from the
        // right player even if the player changes.
        removePlayerListener = { player.playerListeners.remove(listener) }
        // 视图分离时关闭引导
        detachListener?.let { view.removeOnAttachStateChangeListener(it) }
        view.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                // Nothing to do when attached
            }

            override fun onViewDetachedFromWindow(v: View) {
                // Removes the overlay and stops its animation when the cell view leaves the
                // window.
                dismissGuide()
            }
        }.also { detachListener = it })
    }

    /**
     * 由[GuideSuppressEvent]抑制事件，引导动画的显示
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: GuideSuppressEvent) {
        // ScrollGuideCell posts true when its swipe guide appears and false when another item's
        // PlayerEvent hides it.
        suppressed = event.suppressed
    }

    /**
     * Cell视图附加时，注册到EventBus
     *
     */
    override fun onAttach() {
        // Registration has to match the unregister in onDetach; the @Subscribe method above is
        // what EventBus delivers to.
        EventBus.getDefault().register(this)
    }

    /**
     * Cell视图分离时，取消注册EventBus，并移除动画资源
     *
     */
    override fun onDetach() {
        // Only the animation is cancelled here; the detach listener from onBind removes the
        // overlay view.
        cancelAnimations()
        EventBus.getDefault().unregister(this)
    }
}
