package com.kwai.mv.facedetect.presenter

import android.graphics.Bitmap
import android.widget.ProgressBar
import android.widget.TextView
import app.common.util.AppUtils
import app.facedetect.R
import app.facedetect.listener.FaceDetectOutput
import app.facedetect.listener.FaceDetectStatus
import app.facedetect.model.FaceDetectParams
import app.facedetect.presenter.FaceDetectActivityHolder
import app.facedetect.presenter.FaceDetectCallback
import app.facedetect.presenter.FaceFileReadyTask
import app.permission.PermissionRequester
import app.permission.impl.EditLauncher
import app.service.ServiceLocator
import app.storage.AppDirs
import app.util2.BitmapUtils
import app.util2.MainThread
import app.view.BasePresenter
import com.kwai.camerasdk.render.VideoSurfaceView
import io.reactivex.schedulers.Schedulers
import sdk.kit.camera.CameraKit
import java.io.File

/**
 * The camera part of the face detect screen: the preview with the face check (its status moves
 * the progress bar and the hint), and, once a face is taken, the face picture saved to a file and
 * handed with the template to the server-made MV (EditLauncher, as a ZAO job).
 */
class FaceDetectCameraPresenter : BasePresenter<FaceDetectParams, FaceDetectActivityHolder>() {

    private val previewView: VideoSurfaceView by AppUtils.lazyView(this, R.id.preview_view)
    val progressView: ProgressBar by AppUtils.lazyView(this, R.id.progress_view)
    private val remindView: TextView by AppUtils.lazyView(this, R.id.face_check_remind)

    var faceStatus: FaceDetectStatus = FaceDetectStatus.NO_FACE

    /** The last detection of the face detector; null until one came. */
    var faceDetectOut: FaceDetectOutput? = null

    private var cameraKit: CameraKit? = null

    override fun onBind(model: FaceDetectParams, context: FaceDetectActivityHolder) {
        val kit = CameraKit(context.activity, previewView)
        // The face detector loads its models from the model folder.
        kit.modelConfig = CameraKit.ModelConfig().apply {
            faceModelDir = AppDirs.getModelDir().absolutePath
        }
        // The detector reports every frame's status and the taken face to this callback.
        kit.elreRixController.setElreRixListener(FaceDetectCallback(this))
        cameraKit = kit
        progressView.max = 100
        progressView.progress = progressOf(faceStatus)
        remindView.setText(remindTextResOf(faceStatus))
        previewView.resumePreview()
    }

    override fun onDestroy() {
        previewView.pausePreview()
        cameraKit?.elreRixController?.setElreRixListener(null)
        cameraKit = null
    }

    /** How far the check has come: each status a step nearer a taken face. */
    fun progressOf(status: FaceDetectStatus): Int = when (status) {
        FaceDetectStatus.NO_FACE, FaceDetectStatus.MULTI_FACE -> 0
        FaceDetectStatus.TOO_FAR, FaceDetectStatus.TOO_CLOSE -> 25
        FaceDetectStatus.NOT_FRONT -> 50
        FaceDetectStatus.KEEP_STILL -> 75
        FaceDetectStatus.SUCCESS -> 100
    }

    fun remindTextResOf(status: FaceDetectStatus): Int = when (status) {
        FaceDetectStatus.NO_FACE -> R.string.face_check_no_face
        FaceDetectStatus.MULTI_FACE -> R.string.face_check_multi_face
        FaceDetectStatus.TOO_FAR -> R.string.face_check_too_far
        FaceDetectStatus.TOO_CLOSE -> R.string.face_check_too_close
        FaceDetectStatus.NOT_FRONT -> R.string.face_check_not_front
        FaceDetectStatus.KEEP_STILL -> R.string.face_check_keep_still
        FaceDetectStatus.SUCCESS -> R.string.face_check_success
    }

    /** Saves the taken face off the main thread; the screen goes on once the file is written. */
    fun handleFaceBitmap(bitmap: Bitmap) {
        val faceFile = File(AppDirs.getImageDir(), "face_" + System.currentTimeMillis() + ".jpg")
        Schedulers.io().scheduleDirect(SaveFaceFileTask(this, faceFile, bitmap))
    }

    /** Writes the face picture to [faceFile], then finishes on the main thread. */
    class SaveFaceFileTask(
        val presenter: FaceDetectCameraPresenter,
        val faceFile: File,
        private val bitmap: Bitmap
    ) : Runnable {
        override fun run() {
            BitmapUtils.writeBitmap(bitmap, faceFile.absolutePath)
            MainThread.post(FaceFileReadyTask(this))
        }
    }

    companion object {
        @JvmStatic
        fun getFaceCheckRemindView(presenter: FaceDetectCameraPresenter): TextView = presenter.remindView

        @JvmStatic
        fun getActivityHolder(presenter: FaceDetectCameraPresenter): FaceDetectActivityHolder? =
            presenter.callerContext

        /** A face was taken: the check stops reporting further faces. */
        @JvmStatic
        fun onFaceCaptured(presenter: FaceDetectCameraPresenter) {
            presenter.cameraKit?.elreRixController?.setElreRixListener(null)
        }

        /** The face file is written: the server makes the template's MV with it. */
        @JvmStatic
        fun onFaceFileSaved(presenter: FaceDetectCameraPresenter, path: String) {
            val holder = presenter.callerContext ?: return
            val params = presenter.model ?: return
            val template = params.model ?: return
            val editContext = params.editContext ?: return
            (ServiceLocator.get(PermissionRequester::class.java) as EditLauncher)
                .launch(holder.activity, template, arrayListOf(path), editContext, true)
        }
    }
}
