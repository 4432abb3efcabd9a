/*
 * Moves a single selection flag across album items and posts a ClipSelectedEvent on each select.
 */
package app.album.core

import app.album.items.AlbumItem
import app.core.mv.album.clip.ui.event.ClipSelectedEvent
import org.greenrobot.eventbus.EventBus

class ClipSelectionTracker(private val items: List<AlbumItem>) {

    /**
     * At least one item must start selected or construction throws; the first flagged item is
     * used.
     */
    private var selected: AlbumItem = items.firstOrNull { it.isSelected }!!
    val itemsView: List<AlbumItem> = items

    fun countNonEmpty() = items.filter { it.path.isNotEmpty() }.count()

    fun select(item: AlbumItem) {
        selected.isSelected = false
        selected = item
        selected.isSelected = true
        EventBus.getDefault().post(ClipSelectedEvent(item))
    }
}
