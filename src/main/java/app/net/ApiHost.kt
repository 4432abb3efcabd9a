package app.net

/**
 * Where the backend is: the system property `mv.api.base_url`, else the `rest/` path of the server
 * named by `mv.server` (the one setting that points every host of the app at a server on this
 * machine, see stubs/server), else [DEFAULT_BASE_URL]; [set] changes it at run time.
 */
object ApiHost {
    const val DEFAULT_BASE_URL = "https://api.service.example/rest/"
    const val BASE_URL_PROPERTY = "mv.api.base_url"
    const val SERVER_PROPERTY = "mv.server"

    @Volatile
    private var baseUrl: String? = null

    @JvmStatic
    fun get(): String = baseUrl ?: System.getProperty(BASE_URL_PROPERTY)?.let(::withSlash)
        ?: System.getProperty(SERVER_PROPERTY)?.let { it.removeSuffix("/") + "/rest/" } ?: DEFAULT_BASE_URL

    /** Null restores the default. */
    @JvmStatic
    fun set(url: String?) {
        baseUrl = url?.let(::withSlash)
    }

    private fun withSlash(url: String) = if (url.endsWith("/")) url else "$url/"
}
