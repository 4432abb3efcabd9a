/*
 * Click handler that forwards every click to UserNamePresenter.openUserProfile, ignoring the
 * clicked view.
 */
package app.feed.card

import android.view.View

class UserNameClickListener(val presenter: UserNamePresenter) : View.OnClickListener {

    override fun onClick(view: View?) {
        presenter.openUserProfile()
    }
}
