/*
 * Lets the video's owner save it to the device gallery. bind shows the download button with a
 * click listener only when isOwnerOfModel, and hides it otherwise. A click reports the action,
 * downloads videoUrl with videoMd5, and saves the file to the gallery when the download completes.
 * unbind cancels a running download.
 */
package app.videodetail.presenter

import android.app.Activity
import android.view.View
import android.widget.ImageView
import app.common.util.AppUtils
import app.download.VideoDownloadHelper
import app.feed.detail.base.BaseDetailCell
import app.model.VideoModel
import e.a.a.t1.recycler.adapter.ItemViewHolder
import app.videodetail.R
import app.detail.player.DetailPlayer
import java.io.File

class SaveToLocalPresenter : BaseDetailCell() {
    private val mSaveToLocalView: ImageView by AppUtils.lazyView(this, R.id.download_btn)
    /**
     * There is one helper per presenter, so unbind cancels the download this cell started.
     */
    private val videoDownloader: VideoDownloadHelper = VideoDownloadHelper()

    override fun bind(videoModel: VideoModel, holderContext: ItemViewHolder.HolderContext) {
        if (isOwnerOfModel) {
            mSaveToLocalView.visibility = View.VISIBLE
            mSaveToLocalView.setOnClickListener(SaveToLocalClickListener(this))
        } else {
            mSaveToLocalView.setVisibility(View.GONE)
        }
    }

    override fun unbind() {
        videoDownloader.cancelDownload()
    }

    fun saveToLocal() {
        DetailPlayer.report("VideoPreviewSaveToLocal", model!!, !isCallerCurrent)
        val currentActivity: Activity = activity
        videoDownloader.downloadVideo(currentActivity, model!!.videoUrl, model!!.videoMd5, object : VideoDownloadHelper.Callback {
            override fun onComplete(file: File) {
                // Saving is skipped if the cell was unbound before the download finished.
                if (!isBound) {
                    return
                }
                // The cast throws unless the host activity is a FragmentActivity.
                val hostActivity = activity as androidx.fragment.app.FragmentActivity
                videoDownloader.saveToGallery(hostActivity, file, model!!.videoMd5)
            }

            override fun onCancel() {}
        })
    }

    companion object {
        fun onSaveClick(presenter: SaveToLocalPresenter) {
            presenter.saveToLocal()
        }
    }
}
