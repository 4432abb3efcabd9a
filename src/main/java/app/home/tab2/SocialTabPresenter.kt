/*
 * Shows the social button on bind and, on click, starts the activity whose intent the
 * HomeActivityProvider service builds, instead of switching to HomeTabManager's social container.
 */
package app.home.tab2

import android.view.View
import android.widget.ImageView
import app.common.util.AppUtils
import app.login.HomeActivityProvider
import app.login.HomeActivityProviderKey
import app.resources2.ViewIds
import app.service.ServiceLocator
import app.view.BasePresenter

class SocialTabPresenter() : BasePresenter<Any, Any>() {

    companion object {
        @JvmStatic
        fun launchSocialActivity(presenter: SocialTabPresenter) {
            val tabContext = presenter.callerContext as TabContext?
            val activity = tabContext!!.activity
            activity.startActivity((ServiceLocator.get(HomeActivityProviderKey::class.java) as HomeActivityProvider).createIntent(activity))
        }
    }

    private val socialViewDelegate = AppUtils.lazyView<ImageView>(this, ViewIds.social_view)

    override fun onBind(caller: Any, callerCtx: Any) {
        // The bare cast throws ClassCastException when bound with any context other than
        // TabContext, even though the result is unused.
        callerCtx as TabContext
        getSocialView().visibility = View.VISIBLE
        getSocialView().setOnClickListener(SocialTabClickListener(this))
    }

    fun getSocialView() = socialViewDelegate.value

}
