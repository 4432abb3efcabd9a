package app.album.tabs

/**
 * The model the album screen's presenters are bound with; they read what they need from their
 * PresenterContext.
 */
class AlbumPresenterFactory
