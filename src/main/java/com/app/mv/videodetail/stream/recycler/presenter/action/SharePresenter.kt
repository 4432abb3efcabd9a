package com.app.mv.videodetail.stream.recycler.presenter.action

import androidx.fragment.app.FragmentActivity
import app.detail.player.DetailPlayer
import app.download.VideoDownloadHelper
import app.feed.detail.base.BaseDetailCell
import app.model.VideoModel
import app.video.main.ads.slide.event.ShowEvent
import e.a.a.t1.recycler.adapter.ItemViewHolder
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.io.File

/**
 * The title bar's share button (a [ShowEvent]) shares the video of the stream's current cell:
 * the video is downloaded, then handed to the system share sheet.
 */
class SharePresenter : BaseDetailCell() {
    private var downloader: VideoDownloadHelper? = null

    override fun bind(videoModel: VideoModel, holderContext: ItemViewHolder.HolderContext) {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onUnbind() {
        EventBus.getDefault().unregister(this)
        downloader?.cancelDownload()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ShowEvent) {
        val video = model ?: return
        if (guideController?.isCurrent(video) != true) return
        DetailPlayer.report("VideoPreviewShare", video, !isCallerCurrent)
        val helper = downloader ?: VideoDownloadHelper().also { downloader = it }
        helper.downloadVideo(activity, video.videoUrl, video.videoMd5, object : VideoDownloadHelper.Callback {
            override fun onComplete(file: File) {
                // The cell may have been unbound while the download ran.
                if (!isBound) return
                helper.shareVideo(activity as FragmentActivity, file, video.videoMd5)
            }

            override fun onCancel() {}
        })
    }
}
