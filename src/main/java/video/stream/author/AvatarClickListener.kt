/*
 * Forwards a tap on the avatar to AvatarPresenter.openProfile for its presenter.
 */
package video.stream.author

import android.view.View

class AvatarClickListener(val presenter: AvatarPresenter) : View.OnClickListener {
    override fun onClick(v: View) {
        AvatarPresenter.openProfile(presenter)
    }

}
