package app.favorite

import android.content.Context

/** Opens the user's favourite templates; ServiceLocator serves it as [FavoriteRouterImpl]. */
interface FavoriteRouter {
    fun openFavorite(context: Context)
}
