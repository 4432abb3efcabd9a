/*
 * Runs after a face file is saved: it gives the file's absolute path to the camera presenter
 * first, then finishes the activity if a holder exists.
 */
package app.facedetect.presenter

import com.kwai.mv.facedetect.presenter.FaceDetectCameraPresenter

class FaceFileReadyTask(private val callback: FaceDetectCameraPresenter.SaveFaceFileTask) : Runnable {
    override fun run() {
        FaceDetectCameraPresenter.onFaceFileSaved(callback.presenter, callback.faceFile.absolutePath)
        FaceDetectCameraPresenter.getActivityHolder(callback.presenter)?.activity?.finish()
    }

}
