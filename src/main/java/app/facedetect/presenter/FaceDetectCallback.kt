/*
 * Passes face-detection events into the camera presenter. Status changes update the progress and
 * reminder text, a captured bitmap goes on for processing, and landmark lookups read the latest
 * detection output. Both event handlers post their work to the main thread handler, so views are
 * touched there.
 */
package app.facedetect.presenter

import android.graphics.Bitmap
import app.common.util.AppUtils
import app.facedetect.R
import app.facedetect.listener.FaceDetectListener
import app.facedetect.listener.FaceDetectStatus
import app.mv2.privacy.stat.StatHelper
import app.util.ResourceUtils
import app.util2.MainThread
import com.kwai.mv.facedetect.presenter.FaceDetectCameraPresenter
import org.wysaid.algorithm.Vector2

class FaceDetectCallback(private val presenter: FaceDetectCameraPresenter) : FaceDetectListener {

    override fun onFaceStatusChanged(status: FaceDetectStatus) {
        MainThread.handler.post {
            // A repeat of the current status is ignored, so progress and text change only on a
            // real transition.
            if (presenter.faceStatus != status) {
                presenter.faceStatus = status
                presenter.progressView.setProgress(presenter.progressOf(status))
                FaceDetectCameraPresenter.getFaceCheckRemindView(presenter).setText(
                    ResourceUtils.helper.getString(
                        presenter.remindTextResOf(
                            status
                        )
                    )
                )
            }
        }

    }

    override fun onFaceBitmap(bitmap: Bitmap) {
        MainThread.handler.post {
            FaceDetectCameraPresenter.onFaceCaptured(presenter)
            StatHelper.report(1)
            // Capture is recorded and reported before this check, so offline it still counts but
            // the bitmap is dropped after the toast.
            if (app.shared.common.base.text.StringUtils.isNetworkConnected(app.AppContext.get())) {
                presenter.handleFaceBitmap(bitmap)
            } else {
                AppUtils.showToast(R.string.face_check_need_network)
            }
        }
    }

    override fun getFacePoint(faceIndex: Int, ptIndex: Int): Vector2 {
        // Before any detection output exists the point is (0, 0). The indices are not
        // range-checked, so an out-of-range face or point throws.
        val ycnnFaceDetectOutput = presenter.faceDetectOut ?: return Vector2(0f, 0f)
        val facePoint = Vector2(
            ycnnFaceDetectOutput.faces[faceIndex].pos[ptIndex].xPos.toFloat(),
            presenter.faceDetectOut!!.faces[faceIndex].pos[ptIndex].yPos.toFloat()
        )
        return facePoint
    }
}
