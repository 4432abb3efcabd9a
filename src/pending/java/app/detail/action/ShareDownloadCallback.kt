/*
 * Download callback that, once the file is ready and the presenter is still attached, shows a
 * WhatsApp dialog for the file with the video's MD5.
 */
package app.detail.action

import app.download.VideoDownloadHelper
import app.model.VideoModel
import java.io.File

class ShareDownloadCallback(private val presenter: ShareDownloadPresenter, private val video: VideoModel?) : VideoDownloadHelper.Callback {

    override fun onCancel() {
    }

    override fun onComplete(file: File) {
        if (presenter.isDetached) {
            return
        }
        presenter.videoDownloader?.showWhatsAppDialog(presenter.detailContext?.activity, file, video!!.videoMd5)
    }
}
