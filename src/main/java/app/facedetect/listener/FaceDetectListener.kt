package app.facedetect.listener

import android.graphics.Bitmap
import org.wysaid.algorithm.Vector2

/**
 * Told by the face detector what it sees: the status of each frame, the face picture once the
 * check passes, and asked for the landmark points of the last detection.
 */
interface FaceDetectListener {
    fun onFaceStatusChanged(status: FaceDetectStatus)

    fun onFaceBitmap(bitmap: Bitmap)

    fun getFacePoint(faceIndex: Int, ptIndex: Int): Vector2
}
