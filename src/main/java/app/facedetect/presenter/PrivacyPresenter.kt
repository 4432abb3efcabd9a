/*
 * Binds the privacy text on the face-detection screen and handles the privacy dialog.
 */
package app.facedetect.presenter

import android.widget.TextView
import app.common.util.AppUtils
import app.facedetect.R
import app.facedetect.model.FaceDetectParams
import app.mv2.privacy.PrivacyDialog
import app.mv2.privacy.helper.PrivacyHelper
import app.view.BasePresenter

class PrivacyPresenter : BasePresenter<FaceDetectParams, FaceDetectActivityHolder>() {

    private val privacyView: TextView by AppUtils.lazyView(this, R.id.privacy_text)


    override fun onBind(model: FaceDetectParams, context: FaceDetectActivityHolder) {

        // Until the user has agreed, every bind shows the dialog at once with flag false. The text
        // link reopens it on demand with flag true.
        if (!PrivacyHelper.isAgreed()) {
            PrivacyDialog(context.activity, false).show()
        }
        privacyView.setOnClickListener(PrivacyClickListener(context))
    }
}
