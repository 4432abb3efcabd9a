/*
 * Routes each click through ShootTabPresenter.triggerShoot, ignoring the clicked view.
 */
package app.home.tab2

import android.view.View

class ShootTabClickListener(val presenter: ShootTabPresenter) : View.OnClickListener {
    override fun onClick(v: View) {
        ShootTabPresenter.triggerShoot(presenter)
    }
}
