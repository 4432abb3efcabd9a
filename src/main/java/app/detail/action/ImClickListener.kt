/*
 * Click handler for the IM button: it posts an IM action trigger to RateManager, then asks the
 * presenter to start the chat.
 */
package app.detail.action

import android.view.View
import app.mv.page.ActionType
import app.rate.manager.RateManager

class ImClickListener(private val presenter: ImPresenter) : View.OnClickListener {
    override fun onClick(v: View) {
        RateManager.postTrigger(ActionType.IM)
        presenter.startImChat()
    }
}
