/*
 * Shows one save button depending on where the detail page was opened. Each button gets a click
 * listener that shares this presenter's saver task, and that task is cancelled on detach.
 */
package app.detail.action

import android.view.View
import android.widget.ImageView
import app.common.util.lazyView
import app.detail.R
import app.detail.context.DetailContext
import app.event.subscribe.LocalVideoSaver
import app.feed.FeedItemModel
import app.mv.util.DetailConfig
import app.view.BasePresenter

class SaveVideoPresenter : BasePresenter<FeedItemModel, DetailContext>() {
    private val saveToLocalView by lazyView<ImageView>(R.id.save_video_btn)
    private val topSaveToLocalView by lazyView<ImageView>(R.id.album_save_video_btn)
    var saveVideoTask: LocalVideoSaver? = null

    override fun onBind(model: FeedItemModel, detailCtx: DetailContext) {

        // PROFILE pages show the top album button and other pages the bottom one, yet both buttons
        // get listeners, tagged 1 and 0.
        if (model.detailConfig == DetailConfig.PROFILE) {
            topSaveToLocalView.visibility = View.VISIBLE
        } else {
            saveToLocalView.visibility = View.VISIBLE
        }

        saveVideoTask = LocalVideoSaver()
        saveToLocalView.setOnClickListener(SaveVideoClickListener(this, model, detailCtx, 0))
        topSaveToLocalView.setOnClickListener(SaveVideoClickListener(this, model, detailCtx, 1))
    }

    override fun onDetach() {
        // Cancels the current saver's download if it has a downloader; each bind replaces the
        // saver.
        saveVideoTask?.downloader?.cancelDownload()
    }
}
