/*
 * Shows a one-time tip near left_bottom_btn for the current video, but only when the signed-in
 * user posted it and it has a video. The tip is hidden again after 5000 ms. The check runs on bind
 * and whenever VideoListHideEvent reports the list as visible. EventBus registration is skipped
 * for cells without a StreamContext.
 */
package app.feed.detail.guide

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.BaseTask
import app.common.ResourceIds
import app.detail.event.VideoListHideEvent
import app.common.util.AppUtils
import app.feed.detail.base.BaseDetailCell
import app.model.VideoModel
import e.a.a.t1.recycler.adapter.ItemViewHolder
import app.util.SettingsStore
import app.util2.MainThread
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 视频改造特性功能提示
 *
 */
internal class FeatureTipsCell : BaseDetailCell() {
    private val featureMeView: View by AppUtils.lazyView(this, ResourceIds.left_bottom_btn)

    private val featureTipsArrowDown: ImageView by AppUtils.lazyView(this, ResourceIds.tips_feature_me_arrow_down)

    private val featureTipsContent: TextView by AppUtils.lazyView(this, ResourceIds.tips_feature_me_tips_content)

    // 是否需要显示特性提示
    fun showFeatureTipsIfNeeded() {
        // 判断当前图文为显示图文
        if (!isCallerCurrent) {
            return
        }

        // 判断不是抑制状态
        if (isBlocked) {
            return
        }

        // 判断为当前登录用户发布的图文
        if (!isOwnerOfModel) {
            return
        }

        // 判断存在视频
        if (model!!.videoId == -1L) {
            // A videoId of -1 is treated as having no video.
            return
        }

        // 判断为首次查看
        val featureNeedTips = SettingsStore.prefs.getBoolean("ShowFeatureTips", true)
        // The preference defaults to true, so the tip shows on first run, and only while
        // featureMeView is visible. Example: if the list is hidden, the button is GONE and the tip
        // stays hidden without using up the flag.
        if (featureNeedTips && featureMeView.visibility == View.VISIBLE) {
            // 显示特性提示
            markGuideShown()
            // markGuideShown above sets scrolling to true, so isBlocked becomes true for the other
            // guide cells. The flag is cleared before the tip appears.
            SettingsStore.prefs.edit().putBoolean("ShowFeatureTips", false).apply()
            featureTipsContent.visibility = View.VISIBLE
            featureTipsArrowDown.visibility = View.VISIBLE

            // 5000毫秒后隐藏
            MainThread.handler.postDelayed(object : BaseTask() {
                // Runs on the main thread handler 5000 ms later and hides both tip views.
                override fun doRun() {
                    featureTipsContent.visibility = View.GONE
                    featureTipsArrowDown.visibility = View.GONE
                }
            }, 5000)
        } else {
            // Otherwise the tip views are forced hidden, which resets views left over from a
            // recycled bind.
            featureTipsContent.visibility = View.GONE
            featureTipsArrowDown.visibility = View.GONE
        }
    }

    /**
     * 由[VideoListHideEvent]事件，接管视频列表显隐时，显示或隐藏特性提示视图
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: VideoListHideEvent) {
        // The button is made visible first, so the visibility check in showFeatureTipsIfNeeded
        // passes.
        if (event.visible) {
            featureMeView.visibility = View.VISIBLE
            showFeatureTipsIfNeeded()
        } else {
            featureMeView.visibility = View.GONE
        }
    }

    /**
     * Cell视图附加时，注册到EventBus
     *
     */
    override fun onAttach() {
        // 跳过处理
        if (isSkipped) {
            // Cells outside the video stream never receive VideoListHideEvent.
            return
        }
        // 注册EventBus
        EventBus.getDefault().register(this)
    }

    /**
     * Cell视图分离时，取消注册EventBus
     *
     */
    override fun onDetach() {
        EventBus.getDefault().unregister(this)
    }

    /**
     * Cell视图绑定时，按需显示特性提示
     *
     * @param model   数据模型
     * @param context 回调上下文
     */
    override fun onBind(model: VideoModel, context: ItemViewHolder.HolderContext) {
        // 跳过处理
        if (isSkipped) {
            return
        }
        showFeatureTipsIfNeeded()
    }
}
