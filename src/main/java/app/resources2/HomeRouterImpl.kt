/*
 * Implements home navigation by choosing activity classes from the HomeTabConfig switches and
 * building intents for them. getFeedActivity picks the target of both start methods.
 * isHomeTopActivity consults SpecialGuide when deciding whether the home screen is on top.
 */
package app.resources2

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.net.Uri
import app.AppContext
import app.experiment.ExperimentConfig
import app.feed.hot.BaseFeedPageList
import app.feed.hot.PushFeedPageList
import app.home.tabs.HomeTabConfig
import app.home.tabs.SpecialGuide
import app.home.HomeUriProvider
import app.home.HomeUriProviderKey
import app.login.HomeActivityProvider
import app.login.HomeActivityProviderKey
import app.model.VideoModel
import app.mv.util.DetailConfig
import app.base.core.fragment.recycler.paging.PageList
import app.session.SessionHolder
import com.kwai.mv.home.HomeActivity
import com.kwai.mv.home.india.video.VideoFeedActivity
import app.service.ServiceLocator

class HomeRouterImpl : HomeRouter {

    fun getHomeActivity(): Class<out Activity> = HomeActivity::class.java

    fun isTabEnabled(): Boolean = HomeTabConfig.isTabEnabled

    fun isHomeFlagOn(): Boolean = ExperimentConfig.AppSwitches.isUseEnabled

    fun getDefaultHomeActivity(): Class<out Activity> {
        // With the social tab on, HomeActivity itself is the default; otherwise the
        // HomeActivityProvider service supplies the class.
        return if (HomeTabConfig.isSocialTabEnabled) HomeActivity::class.java else {
            (ServiceLocator.getService(HomeActivityProviderKey::class.java) as HomeActivityProvider).activityClass
        }
    }

    fun getFeedActivity(): Class<out Activity> {
        // When the feed tab is on, the feed is shown inside HomeActivity instead of
        // VideoFeedActivity.
        return if (HomeTabConfig.isFeedTabEnabled) HomeActivity::class.java else {
            VideoFeedActivity::class.java
        }
    }

    fun getHomeUri(enablePreload: Boolean): Uri {
        return (ServiceLocator.getService(HomeUriProviderKey::class.java) as HomeUriProvider).getHomeUri(enablePreload)
    }

    fun startHomeWithModel(
        context: Context,
        model: VideoModel?,
        pageList: PageList<*, *>?,
        source: DetailConfig
    ) {
        // A null model or page list throws IllegalStateException, and a page list that is not a
        // BaseFeedPageList fails the cast, before anything is registered.
        val currentModel = checkNotNull(model) { "Required value of mCurrentModel was null." }
        val currentPageList = checkNotNull(pageList) { "Required value of mPageList was null." }
        val holder = SessionHolder(currentModel, currentPageList as BaseFeedPageList)
        SessionHolder.register(holder)

        val intent = Intent(context, getFeedActivity()).apply {
            // The holder itself is registered on SessionHolder, and only its hashCode goes into
            // the intent.
            putExtra("HOT_HOLDER_KEY", holder.hashCode())
            putExtra("KEY_SOURCE_PAGE", source.name)
            // Starting an activity from a non-activity context requires the new task flag.
            if (context is Application) flags = Intent.FLAG_ACTIVITY_NEW_TASK
        }
        context.startActivity(intent)
    }

    fun startFeedFromSource(context: Context, source: DetailConfig) {
        val intent = Intent(context, getFeedActivity()).apply {
            putExtra("KEY_TARGET_PAGE", DetailConfig.FEED.name)
            putExtra("KEY_SOURCE_PAGE", source.name)
            if (context is Application) flags = Intent.FLAG_ACTIVITY_NEW_TASK
        }
        context.startActivity(intent)
    }

    fun isHomeTopActivity(): Boolean {
        val topActivity = AppContext.topActivity
        // True only when HomeActivity is on top and the guide is either already shown or due to
        // show.
        return topActivity is HomeActivity && (SpecialGuide.isGuideShown() || SpecialGuide.shouldShowGuide())
    }

    fun createPageList(pushId: String): PageList<*, *> {
        return PushFeedPageList(pushId)
    }

    fun createHomeIntent(context: Context): Intent {
        return Intent(context, HomeActivity::class.java)
    }
}
