/*
 * Sends the template's pictures once per upload() call, first from onBind. The bar follows a timed
 * animation, not the bytes sent. A response carrying a task completes the bar, reports the task,
 * shows the fixed tip and posts the export request. A response without a task, or an error, shows
 * retry and schedules a reset a second later. The animator and the request subscription are
 * replaced on each call and released in onDestroy.
 */
package com.kwai.mv.servermv.presenter

import android.animation.ValueAnimator
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import app.common.util.lazyView
import app.edit.model.ExportRequest
import app.mv.export.data.model.ExportHost
import app.mv.export.data.model.TemplateData
import app.mv.export.result.CloseClickListener
import app.mv.export.result.ProgressUpdateListener
import app.mv.export.result.ResetProgressRunnable
import app.mv.export.result.RetryClickListener
import app.net.api.ApiClient
import app.net.retrofit.RxSchedulers
import app.pelretia.task.PelreTiaTaskReporter
import app.pelretia.tip.preview.PelreTiaTipManager
import app.pelretia.tip.preview.TipDisplayMode
import app.view.BasePresenter
import com.kwai.mv.servermv.api.ServerMvApi
import com.kwai.mv.servermv.model.bean.ServerMvPreviewModel
import io.reactivex.disposables.Disposable
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import org.greenrobot.eventbus.EventBus
import java.io.File
import com.kwai.mv.R.id as UploadIds

/**
 * Uploads the pictures of a server-made MV: the bar climbs while they go up and shows 100% when
 * the server has taken them; the task the server starts is then kept, the "being made" tip shows
 * and the export request goes out. On failure the retry button shows and the bar drops back to 0.
 * Close leaves the screen.
 */
class ServerMvPhotoUploadPresenter : BasePresenter<TemplateData, ExportHost>() {
    val mProgressBar by lazyView<ProgressBar>(UploadIds.server_mv_upload_progress)
    val mProgressTextView by lazyView<TextView>(UploadIds.server_mv_upload_progress_text)
    private val mRetryButton by lazyView<View>(UploadIds.server_mv_upload_retry)
    private val mCloseButton by lazyView<View>(UploadIds.server_mv_upload_close)

    private var progressAnimator: ValueAnimator? = null
    private var uploadDisposable: Disposable? = null

    override fun onBind(model: TemplateData, callerContext: ExportHost) {
        mRetryButton.setOnClickListener(RetryClickListener(this))
        mCloseButton.setOnClickListener(CloseClickListener(this, model))
        upload()
    }

    fun upload() {
        // With no bound template data there is nothing to send, so nothing starts.
        val data = model ?: return
        // Disposing the earlier call means only the newest upload's answer can change the bar or
        // show a tip.
        uploadDisposable?.dispose()
        mRetryButton.visibility = View.GONE
        // The bar climbs to 90% while the upload runs; the answer sets the rest.
        progressAnimator?.cancel()
        // The climb lasts UPLOAD_ANIMATION_MS, 10 s; if the server is slower, the bar waits at 90.
        progressAnimator = ValueAnimator.ofInt(0, 90).apply {
            duration = UPLOAD_ANIMATION_MS
            addUpdateListener(ProgressUpdateListener(this@ServerMvPhotoUploadPresenter))
            start()
        }
        // Each image path becomes one "photos" part named after its file. OkHttp reads the file
        // when the body is written, not here; an empty list sends only the template id.
        val photos = data.images.map { path ->
            val file = File(path)
            MultipartBody.Part.createFormData("photos", file.name, RequestBody.create(MediaType.parse("image/*"), file))
        }
        // Taken before the request, so the export request carries the time the upload began.
        val startTime = System.currentTimeMillis()
        // Sent as a plain-text part: a template id of 42 goes as the text "42".
        val templateId = RequestBody.create(MediaType.parse("text/plain"), data.template.id.toString())
        uploadDisposable = ApiClient.create(ServerMvApi::class.java)
            .uploadPhotos(templateId, photos)
            .subscribeOn(RxSchedulers.ioScheduler)
            .observeOn(RxSchedulers.mainScheduler)
            .subscribe({
                progressAnimator?.cancel()
                val task = it.data
                // A success without task data is handled like a failure: retry shows and the bar
                // is reset after RESET_DELAY_MS.
                if (task == null) {
                    mRetryButton.visibility = View.VISIBLE
                    mProgressBar.postDelayed(ResetProgressRunnable(this), RESET_DELAY_MS)
                    return@subscribe
                }
                // Set only after the animator is cancelled, so a running animation can't overwrite
                // 100.
                mProgressBar.progress = 100
                mProgressTextView.text = "100%"
                PelreTiaTaskReporter().reportTask(task)
                // The tip carries the task, the making session and the template name as its source
                // text.
                PelreTiaTipManager.showTipWithMode(callerContext!!.activity, TipDisplayMode.FIXED,
                    ServerMvPreviewModel(task, data.editContext, data.template.name))
                // Posted on the default bus only once a task exists, after the tip is up.
                EventBus.getDefault().post(ExportRequest(startTime, data.template.name, true, data.editContext))
            }, {
                // An error cancels the climb, shows retry and resets the bar a second later, the
                // same as a missing task.
                it.printStackTrace()
                progressAnimator?.cancel()
                mRetryButton.visibility = View.VISIBLE
                mProgressBar.postDelayed(ResetProgressRunnable(this), RESET_DELAY_MS)
            })
    }

    /**
     * Stops the animation and drops the pending request, so a late answer can't reach this
     * presenter's views or show a tip.
     */
    override fun onDestroy() {
        progressAnimator?.cancel()
        uploadDisposable?.dispose()
    }

    companion object {
        private const val UPLOAD_ANIMATION_MS = 10_000L
        private const val RESET_DELAY_MS = 1_000L
    }
}
