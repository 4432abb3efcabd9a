package app.home.gallery.page

import app.home.gallery.GalleryPageList
import app.model.MvTemplate

/**
 * The home gallery's data: its page list and the templates the user has brought to the centre,
 * which are kept when a network answer replaces the cached list.
 */
class PageInfo(val pageList: GalleryPageList) {
    val selected: MutableSet<MvTemplate> = LinkedHashSet()
}
