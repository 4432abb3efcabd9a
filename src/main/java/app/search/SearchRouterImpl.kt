package app.search

import android.app.Activity
import android.content.Intent

/**
 * Starts the search screen. The activity is named by its class name, as the service table names
 * its classes, so the router does not wait for the screen's own classes to build.
 */
class SearchRouterImpl : SearchRouter {
    override fun openSearch(activity: Activity) {
        activity.startActivity(Intent().setClassName(activity, SEARCH_ACTIVITY))
    }

    private companion object {
        const val SEARCH_ACTIVITY = "com.kwai.mv.search.SearchActivity"
    }
}
