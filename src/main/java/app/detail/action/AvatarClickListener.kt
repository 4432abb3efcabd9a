/*
 * Forwards a click on the avatar view to the presenter's profile-opening method.
 */
package app.detail.action

import android.view.View

class AvatarClickListener(private val presenter: AvatarPresenter) : View.OnClickListener {

    override fun onClick(v: View?) {
        presenter.openUserProfile()
    }
}
