/*
 * Finishes the face-detection activity when the clicked view is tapped.
 */
package app.facedetect.presenter

import android.view.View

class BackClickListener(private val host: FaceDetectActivityHolder) : View.OnClickListener {
    override fun onClick(view: View?) {
        host.activity.finish()
    }
}
