/*
 * Forwards each tap to SocialTabPresenter2's companion click handler for its presenter.
 */
package app.home.tab2

import android.view.View

class SocialTabClickListener2(private val presenter: SocialTabPresenter2) : View.OnClickListener {
    override fun onClick(view: View?) {
        SocialTabPresenter2.onSocialTabClick(presenter)
    }

}
