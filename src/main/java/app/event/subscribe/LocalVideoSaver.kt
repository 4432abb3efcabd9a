/*
 * Saves a feed video to the device. It logs an event, then downloads the file by URL and MD5
 * through VideoDownloadHelper and, on completion, passes the file to the same helper to save it to
 * the gallery. A cancelled download does nothing. A completion that arrives after the presenter is
 * destroyed also does nothing.
 */
package app.event.subscribe

import app.detail.context.DetailContext
import app.detail.player.DetailPlayer
import app.download.VideoDownloadHelper
import app.feed.FeedItemModel
import app.view.BasePresenter
import java.io.File

class LocalVideoSaver {
    val downloader = VideoDownloadHelper()

    fun saveToLocal(presenter: BasePresenter<FeedItemModel, DetailContext>, feedItem: FeedItemModel, detailContext: DetailContext) {
        DetailPlayer.logEvent("VideoPreviewSaveToLocal", feedItem.video!!, false)
        val activity = detailContext.activity
        val videoUrl = feedItem.video!!.videoUrl
        // The MD5 goes along with the URL to the download, and it is read again in the callback
        // for the gallery save.
        val videoMd5 = feedItem.video!!.videoMd5
        
        downloader.downloadVideo(activity, videoUrl, videoMd5, object : VideoDownloadHelper.Callback {
            override fun onComplete(file: File) {
                // The presenter may have been torn down while the download was running.
                if (presenter.isDestroyed) return
                downloader.saveToGallery(detailContext.activity, file, feedItem.video?.videoMd5)
            }
            
            override fun onCancel() {}
        })
    }
}
