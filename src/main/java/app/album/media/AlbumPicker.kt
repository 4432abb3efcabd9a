package app.album.media

import android.app.Activity
import com.kwai.mv.album.AlbumActivity

/**
 * A file picked in one of the album screen's lists fills the selected slot; the selection then
 * moves to the next empty slot, or stays (and is posted again) when every slot is filled.
 */
object AlbumPicker {
    @JvmStatic
    fun pick(activity: Activity, path: String) {
        val tracker = (activity as? AlbumActivity)?.mAlbumSelectManager ?: return
        val items = tracker.itemsView
        val current = items.firstOrNull { it.isSelected } ?: return
        current.path = path
        val next = items.firstOrNull { it.path.isEmpty() } ?: current
        tracker.select(next)
    }
}
