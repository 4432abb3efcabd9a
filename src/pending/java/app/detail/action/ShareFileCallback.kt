/*
 * Shares a finished download unless the owner has stopped: through the owner's downloader when
 * shareViaHelper is set, otherwise through a SystemVideoShare aimed at one app's package.
 */
package app.detail.action

import app.download.VideoDownloadHelper
import app.model.VideoModel
import app.share.video.SystemVideoShare
import java.io.File

class ShareFileCallback(val owner: ActionPresenter,
                        val shareViaHelper: Boolean,
                        val model: VideoModel) : VideoDownloadHelper.Callback {
    override fun onComplete(file: File?) {
        if (owner.isStopped) {
            return
        }
        if (shareViaHelper) {
            // A null file is passed on as is.
            owner.downloader?.shareVideo(owner.mContext?.activity, file, model.videoMd5)
            return
        }
        // otherwise hand the file straight to WhatsApp
        SystemVideoShare(owner.context?.activity, file, "com.whatsapp", null).requestPermissionAndShare()
    }

    override fun onCancel() {

    }
}
