package app.album.tabs.event

/**
 * The folder list was opened (true) or closed (false).
 */
class DirListToggleEvent(val opened: Boolean)
