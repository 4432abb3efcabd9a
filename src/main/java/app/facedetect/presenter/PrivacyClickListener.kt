/*
 * On click, opens the privacy dialog over the face-detection activity with its flag set to true.
 */
package app.facedetect.presenter

import android.view.View
import app.mv2.privacy.PrivacyDialog

class PrivacyClickListener(private val host: FaceDetectActivityHolder) : View.OnClickListener {
    override fun onClick(view: View?) {
        PrivacyDialog(host.activity, true).show()
    }

}
