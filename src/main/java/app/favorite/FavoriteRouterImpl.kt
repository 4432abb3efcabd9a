package app.favorite

import android.content.Context
import android.content.Intent

/**
 * Starts the favourites screen. The activity is named by its class name, as the service table
 * names its classes, so the router does not wait for the screen's own classes to build.
 */
class FavoriteRouterImpl : FavoriteRouter {
    override fun openFavorite(context: Context) {
        context.startActivity(Intent().setClassName(context, FAVORITE_ACTIVITY))
    }

    private companion object {
        const val FAVORITE_ACTIVITY = "com.kwai.mv.favorite.FavoriteActivity"
    }
}
