package app.feed.detail.base

import app.model.VideoModel
import e.a.a.t1.recycler.adapter.RecyclerPresenter
import app.util.SettingsStore
import app.video.detail.stream.StreamContext
import app.video.detail.stream.VideoStreamAdapter
import app.videostream.VideoStreamFragment

/**
 * 视频详情引导类Cell的基类
 *
 */
abstract class BaseDetailCell : RecyclerPresenter<VideoModel>() {
    // 获取视频流列表适配器
    val guideController: VideoStreamAdapter?
        get() = (callerContext?.dataProvider as VideoStreamFragment?)?.adapter as? VideoStreamAdapter

    // 获取流媒体上下文(StreamContext)
    val detailCallerContext: StreamContext?
        get() = callerContext as? StreamContext

    // 是否处于阻断状态（无法获取时视为阻断）
    val isBlocked: Boolean
        get() = (callerContext?.dataProvider as VideoStreamFragment?)?.isScrolling
                ?: true

    // 判断是否为本内容
    val isCallerCurrent: Boolean
        get() = callerContext!!.position == (fragment as VideoStreamFragment).currentPosition

    // 判断当前图文的所有者
    val isOwnerOfModel: Boolean
        get() = model?.user?.id == SettingsStore.userId

    // 判断是否可显示引导操作
    val canShowGuide: Boolean
        get() = guideController!!.isCurrent(model!!)

    // 标记图文已显示引导操作
    fun markGuideShown() {
        (callerContext?.dataProvider as VideoStreamFragment?)?.isScrolling = true
    }
}
