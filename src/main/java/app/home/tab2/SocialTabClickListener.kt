/*
 * Routes each click to SocialTabPresenter.launchSocialActivity, ignoring which view was clicked.
 */
package app.home.tab2

import android.view.View

class SocialTabClickListener(val presenter: SocialTabPresenter) : View.OnClickListener {
    override fun onClick(v: View) {
        SocialTabPresenter.launchSocialActivity(presenter)
    }
}
