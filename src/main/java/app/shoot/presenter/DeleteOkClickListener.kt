/*
 * Positive-button handler of the delete dialog: clears the owner's records, then logs an analytics
 * event.
 */
package app.shoot.presenter

import android.view.View
import app.mv.util.Analytics

class DeleteOkClickListener(private val owner: DeletePresenter)
    : View.OnClickListener {
    override fun onClick(v: View?) {
        DeletePresenter.clearShot(owner)
        Analytics.logEvent("DeleteLastVideoOk")
    }
}
