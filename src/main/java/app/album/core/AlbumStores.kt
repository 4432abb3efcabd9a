package app.album.core

import app.AppConfig
import app.core.mv.store.config.ConfigStore
import app.core.mv.store.data.DataStore
import app.core.mv.store.endpoint.EndpointStore

class AlbumStores {

    var initialized = false

    private val dataStore = DataStore()

    val endpointStore = EndpointStore()

    val configStore = ConfigStore()

    fun ensureInitialized() {
        // Requires initialized to be set while the config flag is set
        check(!AppConfig.isCurrentEnabled || initialized)
    }

    fun getDataStore(): DataStore {
        // Only the data store goes through this check; the endpoint and config stores are exposed
        // directly.
        ensureInitialized()
        return dataStore
    }

    /** The screen is gone: the stores count as not set up. */
    fun destroy() {
        initialized = false
    }
}
