/*
 * Once the video download finishes, hands the file to a system share aimed at the package passed
 * below, unless the presenter has detached. A cancelled download does nothing.
 */
package app.detail.action

import app.download.VideoDownloadHelper
import app.share.video.SystemVideoShare
import java.io.File

class WhatsAppShareCallback(@JvmField val presenter: ShareWhatsAppPresenter) : VideoDownloadHelper.Callback {

    override fun onComplete(video: File) {
        if (presenter.isDetached) return

        SystemVideoShare(
            presenter.callerContext?.activity,
            video,
            "com.whatsapp",
            null
        ).requestPermissionAndShare()
    }


    override fun onCancel() {
    }
}
