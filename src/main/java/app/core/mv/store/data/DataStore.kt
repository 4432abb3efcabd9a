package app.core.mv.store.data

/**
 * The album screen's data store; AlbumStores hands it out while the screen lives.
 */
class DataStore
