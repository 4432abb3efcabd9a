/*
 * Click handler that forwards every click to AvatarPresenter.openProfile, ignoring the clicked
 * view.
 */
package app.feed.card

import android.view.View

class AvatarClickListener(val presenter: AvatarPresenter) : View.OnClickListener {

    override fun onClick(view: View?) {
        presenter.openProfile()
    }
}
