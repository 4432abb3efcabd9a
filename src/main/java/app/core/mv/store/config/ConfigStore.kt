package app.core.mv.store.config

/**
 * The album screen's config store, held by AlbumStores.
 */
class ConfigStore
