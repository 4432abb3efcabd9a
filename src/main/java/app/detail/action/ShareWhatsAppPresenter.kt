/*
 * Shows a feed item's WhatsApp share buttons and share count, and handles a share by downloading
 * the video and then passing the file on. bind picks the visible button by page type, fills in the
 * count and gives both buttons a listener that calls shareVideo. That method reports an event and
 * starts a download whose callback shares the finished file. A main-thread subscription refreshes
 * the count when a share-state event names the bound video, and unregistering also cancels any
 * running download.
 */
package app.detail.action

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.common.ResourceIds
import app.common.util.isPackageInstalled
import app.common.util.lazyView
import app.detail.context.DetailContext
import app.detail.player.DetailPlayer
import app.feed.FeedItemModel
import app.download.VideoDownloadHelper
import app.mv.util.DetailConfig
import app.util.FormatUtils
import app.video.share.event.ShareStateEvent
import app.video.share.event.WhatsAppShare
import app.view.BasePresenter
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.io.File

class ShareWhatsAppPresenter : BasePresenter<FeedItemModel, DetailContext>() {

    private val mTopShareWhatsAppView: ImageView by lazyView(ResourceIds.album_whatsapp_share_btn)
    private val mShareWhatsAppView: ImageView by lazyView(ResourceIds.whatsapp_share_btn)
    private val mShareCountView: TextView by lazyView(ResourceIds.share_count_view)
    /**
     * Created on the first share and reused afterwards, so unregisterEventBus can cancel the most
     * recent download.
     */
    private var videoDownloader: VideoDownloadHelper? = null

    override fun registerEventBus() {
        EventBus.getDefault().register(this)
    }

    override fun unregisterEventBus() {
        EventBus.getDefault().unregister(this)
        videoDownloader?.cancelDownload()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ShareStateEvent) {
        val eventVid = event.video.videoId
        // True only when a model and video are bound and their id matches; otherwise the event is
        // ignored.
        if (this.model?.video?.let { eventVid == it.videoId } == true) {
            updateShareCount()
        }
    }

    fun updateShareCount() {
        val shareCount = this.model?.video?.stat?.shareCount
        // A null, zero or negative count shows "0"; a count such as 1500 is formatted as a Long.
        mShareCountView.text = if (shareCount != null && shareCount > 0) FormatUtils.formatCount(shareCount.toLong()) else "0"
    }

    override fun bind(model: FeedItemModel, detailContext: DetailContext) {
        // Profile pages show only the top button; other pages show the lower button and hide the
        // count, which is still filled in below.
        if (model.pageType == DetailConfig.PROFILE) {
            mTopShareWhatsAppView.visibility = View.VISIBLE
        } else {
            mShareWhatsAppView.visibility = View.VISIBLE
            mShareCountView.visibility = View.GONE
        }
        updateShareCount()
        mTopShareWhatsAppView.setOnClickListener(ShareClickListener(0, this))
        mShareWhatsAppView.setOnClickListener(ShareClickListener(1, this))
    }

    private class ShareClickListener internal constructor(private val index: Int, private val presenter: ShareWhatsAppPresenter) :
        View.OnClickListener {

        override fun onClick(view: View) {
            when (index) {
                // Both indexes run the same share; any other index throws.
                0, 1 -> shareVideo(presenter)
                else -> throw NullPointerException()
            }
        }
    }

    private class WhatsAppShareCallback internal constructor(private val presenter: ShareWhatsAppPresenter) : VideoDownloadHelper.Callback {

        override fun onCancel() {
        }

        override fun onComplete(file: File) {
            // The download can finish after the presenter has detached, so the share is skipped
            // then.
            if (presenter.isDetached) {
                return
            }
            presenter.videoDownloader?.shareVideo(presenter.callerContext?.activity, file, presenter.model?.video?.videoMd5)
        }
    }

    companion object {

        /**
         * Needs a bound model and video, or the `!!` checks throw.
         */
        private fun shareVideo(presenter: ShareWhatsAppPresenter) {
            val video = presenter.model!!.video
            DetailPlayer.reportEvent("VideoPreviewWhatsappShare", video!!, false)
            if (presenter.videoDownloader == null) {
                presenter.videoDownloader = VideoDownloadHelper()
            }
            presenter.videoDownloader?.downloadVideo(presenter.context, video.videoUrl, video.videoMd5, WhatsAppShareCallback(presenter))
            // The download above starts whether or not this package is installed.
            if (isPackageInstalled("com.whatsapp")) {
                WhatsAppShare.share(video)
            }
        }
    }
}
