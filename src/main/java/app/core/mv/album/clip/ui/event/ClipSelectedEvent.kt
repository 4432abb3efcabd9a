package app.core.mv.album.clip.ui.event

import app.album.items.AlbumItem

/**
 * Posted when a slot of the album screen becomes the selected one.
 */
class ClipSelectedEvent(val item: AlbumItem)
