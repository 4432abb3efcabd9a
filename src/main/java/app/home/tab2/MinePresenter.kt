/*
 * Sets the mine icon and, on tap, opens the home screen through the HomeUriProvider held by
 * ServiceLocator, passing DetailConfig.HOME and the current account's user info. The click path
 * runs from the listener to the companion handleMineClick and then to navigateToMine.
 */
package app.home.tab2

import android.widget.ImageView
import app.account.AccountManager as Account
import app.common.util.AppUtils
import app.home.R
import app.home.HomeUriProvider
import app.home.HomeUriProviderKey
import app.mv.util.DetailConfig
import app.service.ServiceLocator
import app.view.BasePresenter

class MinePresenter : BasePresenter<Any, Any>() {

    private val mMineView: ImageView by AppUtils.lazyView(this, R.id.mine_view)

    companion object {
        fun handleMineClick(presenter: MinePresenter) {
            presenter.navigateToMine()
        }
    }

    override fun onBind(model: Any, context: Any) {
        context as TabContext
        mMineView.setImageResource(R.drawable.ic_mine_new_normal)
        mMineView.setOnClickListener(MineClickListener(this))
    }

    fun navigateToMine() {
        // The cast throws if the registered service is not a HomeUriProvider.
        val router = ServiceLocator.get(HomeUriProviderKey::class.java) as HomeUriProvider
        val activity = (callerContext as TabContext).activity
        router.openHome(activity, DetailConfig.HOME, Account.getInstance().getUserInfo(), 0)
    }
}
