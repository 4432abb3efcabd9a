package app.album.tabs.event

/**
 * A folder was picked in the folder list: its name, and its MediaStore bucket id (null for all
 * media).
 */
class AlbumDirSelectedEvent(val title: String, val bucketId: String?)
