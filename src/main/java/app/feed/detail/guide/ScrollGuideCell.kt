/*
 * Shows a looping Lottie swipe guide once, on the current item, when a next item exists and
 * nothing else is blocking. When the guide appears, GuideSuppressEvent(true) stops DoubleLikeGuide
 * from showing, and markGuideShown blocks the other guides. A PlayerEvent for a different model
 * hides it and posts GuideSuppressEvent(false).
 */
package app.feed.detail.guide

import android.view.View
import android.view.ViewStub
import app.common.ResourceIds
import app.feed.detail.base.BaseDetailCell
import app.model.VideoModel
import e.a.a.t1.recycler.adapter.ItemViewHolder
import app.util.SettingsStore
import app.videostream.event.GuideSuppressEvent
import app.videostream.event.PlayerEvent
import com.airbnb.lottie.LottieAnimationView
import common.util.CommonUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 详情滑动引导Cell
 *
 */
internal class ScrollGuideCell : BaseDetailCell() {

    // 滑动视图引导容器
    private var scrollGuideContainer: View? = null

    // 滑动视图引导播放器
    private var scrollGuidePlayer: LottieAnimationView? = null

    /**
     * Cell视图绑定时，显示滑动操作引导
     *
     * @param model   数据模型
     * @param context 回调上下文
     */
    override fun onBind(model: VideoModel, context: ItemViewHolder.HolderContext) {
        // 隐藏滑动引导视图
        scrollGuideContainer?.visibility = View.GONE

        // 判断是否跳过处理
        if (isSkipped) {
            return
        }

        // 判断为显示图文
        if (!isCallerCurrent) {
            return
        }

        // 判断存在后一个图文
        if (realPosition >= guideController!!.items.size - 1) {
            // Skips the last item. For example, with 5 items, position 4 meets 4 >= 4 and returns.
            return
        }

        // 判断不是抑制状态
        if (isBlocked) {
            return
        }

        // 判断是否首次显示
        if (!SettingsStore.prefs.getBoolean("can_show_video_detail_scroll_guide", true)) {
            // The preference defaults to true, so only the first qualifying bind shows the guide.
            return
        }

        // 向引导视图发送事件
        EventBus.getDefault().post(GuideSuppressEvent(true))

        // Sets scrolling to true, which makes isBlocked true for FeatureTipsCell as well.
        markGuideShown()

        // 修改首次显示标记
        CommonUtils.putBoolean(SettingsStore.prefs, "can_show_video_detail_scroll_guide", false)

        // 展开引导视图
        (findViewById(ResourceIds.scroll_guide_view) as ViewStub).inflate()

        // 显示引导视图
        scrollGuideContainer = findViewById(ResourceIds.scroll_guide_container)
        // The container exists only after the ViewStub above is inflated; before that the lookups
        // return nothing.
        scrollGuideContainer?.visibility = View.VISIBLE
        scrollGuidePlayer = findViewById(ResourceIds.scroll_guide_player) as LottieAnimationView?

        // 播放引导动画
        scrollGuidePlayer?.apply {
            setAnimation("anim/video_detail/swipe_guide.json")
            // A repeat count of Int.MAX_VALUE keeps the swipe animation looping until it is
            // cancelled.
            setRepeatCount(Int.MAX_VALUE)
            resumeAnimation()
            playAnimation()
        }
    }

    /**
     * 收到[PlayerEvent]事件时关闭滑动引导
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: PlayerEvent) {
        // 忽略当前图文的事件
        if (event.model == model) {
            // Events for this cell's own model are ignored, so only activity on another item
            // closes the guide.
            return
        }

        // The animation is cancelled before hiding, and suppression is then lifted for
        // DoubleLikeGuide even if this cell never showed the guide.
        scrollGuidePlayer?.let {
            // 关闭引导视图之前，取消其动画
            if (it.isAnimating) {
                it.cancelAnimation()
            }
        }

        // 将视图设置成不可见
        scrollGuideContainer?.visibility = View.GONE

        // 向引导视图发送事件
        EventBus.getDefault().post(GuideSuppressEvent(false))
    }

    /**
     * Cell视图附加时，注册到EventBus
     *
     */
    override fun onAttach() {
        EventBus.getDefault().register(this)
    }

    /**
     * Cell视图分离时，取消注册EventBus
     *
     */
    override fun onDetach() {
        EventBus.getDefault().unregister(this)
    }
}
