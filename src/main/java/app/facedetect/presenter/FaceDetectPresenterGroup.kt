/*
 * Builds the face-detection screen from privacy, camera and back-button presenters, each added at
 * position 0, all sharing one set of params and one holder.
 */
package app.facedetect.presenter

import app.facedetect.model.FaceDetectParams
import app.view.BasePresenter
import com.kwai.mv.facedetect.presenter.FaceDetectCameraPresenter

class FaceDetectPresenterGroup :
    BasePresenter<FaceDetectParams, FaceDetectActivityHolder>() {
    init {
        addPresenter(0, PrivacyPresenter())
        addPresenter(0, FaceDetectCameraPresenter())
        addPresenter(0, BackViewPresenter())
    }
}
