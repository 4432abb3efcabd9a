package app.net

/**
 * Where the backend is: the system property `mv.api.base_url`, else [DEFAULT_BASE_URL]; [set]
 * changes it at run time (a test or a local run points it at this machine).
 */
object ApiHost {
    const val DEFAULT_BASE_URL = "https://api.service.example/rest/"
    const val BASE_URL_PROPERTY = "mv.api.base_url"

    @Volatile
    private var baseUrl: String? = null

    @JvmStatic
    fun get(): String = baseUrl ?: System.getProperty(BASE_URL_PROPERTY) ?: DEFAULT_BASE_URL

    /** Null restores the default. */
    @JvmStatic
    fun set(url: String?) {
        baseUrl = url?.let { if (it.endsWith("/")) it else "$it/" }
    }
}
