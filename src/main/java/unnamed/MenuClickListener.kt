package unnamed

import android.view.View
import app.download.VideoDownloadHelper
import app.event.subscribe.VideoPrivacyManager
import video.stream.menu.DownloadCallback
import video.stream.menu.VideoMoreMenu

/**
 * A row of the video page's more menu: [type] is the menu's action code (0 message, 1 delete,
 * 2 make private, 3 make public, 4 report, 5 save).
 */
class MenuClickListener(private val type: Int, private val menu: VideoMoreMenu) : View.OnClickListener {
    override fun onClick(v: View) {
        val model = menu.model ?: return
        when (type) {
            0 -> menu.openMessage()
            1 -> menu.showDeleteDialog()
            2 -> VideoPrivacyManager.switchPrivacy(menu.activity, model.videoId, false)
            3 -> VideoPrivacyManager.switchPrivacy(menu.activity, model.videoId, true)
            4 -> menu.openReport()
            5 -> {
                val downloader = VideoDownloadHelper()
                menu.downloader = downloader
                downloader.downloadVideo(menu.context, model.videoUrl, model.videoMd5, DownloadCallback(menu, model))
            }
        }
    }
}
