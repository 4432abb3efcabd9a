package app.core.mv.store.endpoint

/**
 * The album screen's endpoint store, held by AlbumStores.
 */
class EndpointStore
