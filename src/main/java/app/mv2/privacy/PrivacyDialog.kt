package app.mv2.privacy

import android.app.Activity
import android.app.Dialog
import android.view.View
import android.widget.TextView
import app.mv2.privacy.helper.PrivacyHelper
import com.kwai.mv.R

/**
 * The face privacy terms. Agree records the consent. Shown on its own ([fromUser] false, before
 * any consent), declining closes the screen, since a face may not be taken without it; opened by
 * the user to read the terms again, it only closes.
 */
class PrivacyDialog(private val activity: Activity, private val fromUser: Boolean) : Dialog(activity) {

    init {
        setContentView(R.layout.dialog_face_privacy)
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        findViewById<TextView>(R.id.privacy_agree).setOnClickListener {
            PrivacyHelper.setAgreed(true)
            dismiss()
        }
        findViewById<TextView>(R.id.privacy_disagree).setOnClickListener {
            dismiss()
            if (!fromUser && !PrivacyHelper.isAgreed()) {
                activity.finish()
            }
        }
        // Once agreed there is nothing to decline.
        findViewById<View>(R.id.privacy_disagree).visibility =
            if (PrivacyHelper.isAgreed()) View.GONE else View.VISIBLE
    }
}
