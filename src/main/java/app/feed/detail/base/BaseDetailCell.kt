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
        get() = (callerContext?.dataProvider as VideoStreamFragment?)?.isScrolling()
                ?: true

    // 判断是否为本内容
    val isCallerCurrent: Boolean
        get() = callerContext!!.position == getFragment<VideoStreamFragment>().currentPosition

    // 判断当前图文的所有者
    val isOwnerOfModel: Boolean
        get() = model?.user?.id == SettingsStore.getUserId()

    // 判断是否可显示引导操作
    val canShowGuide: Boolean
        get() = guideController!!.isCurrent(model!!)

    // 标记图文已显示引导操作
    fun markGuideShown() {
        (callerContext?.dataProvider as VideoStreamFragment?)?.setScrolling(true)
    }

    // 是否跳过处理：不在视频流（没有流媒体上下文）的Cell不处理引导
    val isSkipped: Boolean
        get() = detailCallerContext == null
}
