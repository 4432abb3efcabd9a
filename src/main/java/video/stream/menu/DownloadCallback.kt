/*
 * When a download completes, passes the file and the video's md5 to the presenter's downloader to
 * save it to the gallery. If the presenter is detached, or on cancel, nothing is done.
 */
package video.stream.menu

import androidx.fragment.app.FragmentActivity
import app.model.VideoModel
import app.download.VideoDownloadHelper
import java.io.File

class DownloadCallback(val presenter: VideoMoreMenu, val model: VideoModel) :
    VideoDownloadHelper.Callback {

    override fun onComplete(file: File) {
        if (presenter.isDetached) {
            return
        }
        presenter.downloader?.saveToGallery(
            presenter.activity as FragmentActivity,
            file,
            model.videoMd5
        )
    }

    override fun onCancel() {}

}
