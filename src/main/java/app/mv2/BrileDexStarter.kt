/*
 * A Consumer that, on any emission, opens the album picker built by AlbumRouterImpl with the given
 * media, count limit and selection mode.
 */
package app.mv2

import app.album.core.AlbumRouter
import app.album.core.AlbumRouterImpl
import app.service.ServiceLocator
import com.kwai.mv.album.MediaInfo
import androidx.fragment.app.FragmentActivity
import io.reactivex.functions.Consumer

class BrileDexStarter<T>(val activity: FragmentActivity, val templateList: List<MediaInfo>, val maxCount: Int, val multiSelect: Boolean) : Consumer<T> {
  override fun accept(t: T) {
    // The emitted value is only cast to Boolean and is never read.
    t as Boolean
    val albumRouter = ServiceLocator.find(AlbumRouter::class.java) as AlbumRouterImpl

    val intent = albumRouter.createIntentWithMedia(activity, ArrayList(templateList), maxCount, multiSelect, null)

    // The picker's result returns to the activity's onActivityResult under request code 2424.
    activity.startActivityForResult(intent, 2424)
  }
}
