/*
 * Hands a finished download, with the video's MD5, to the owner's downloader for saving to the
 * gallery; it does nothing once the owner is stopped, or on cancel.
 */
package app.detail.action

import app.download.VideoDownloadHelper
import app.model.VideoModel
import java.io.File

/**
 * 视频保存状态回调
 */
class SaveFileCallback(
        val owner: ActionPresenter,
        val model: VideoModel) : VideoDownloadHelper.Callback {
    override fun onComplete(file: File?) {
        if (owner.isStopped) {
            return
        }

        owner.downloader?.saveToGallery(owner.mContext!!.activity, file, model.videoMd5)
    }

    override fun onCancel() {

    }
}
