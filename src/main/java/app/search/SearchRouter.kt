package app.search

import android.app.Activity

/** Opens template search; ServiceLocator serves it as [SearchRouterImpl]. */
interface SearchRouter {
    fun openSearch(activity: Activity)
}
