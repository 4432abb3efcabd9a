package app.home.data

/** The home screens' backend service ([homeApi]) under the names its callers use. */
object HomeApiProvider {
    @JvmStatic
    fun getApi(): HomeApiService = homeApi

    @JvmStatic
    fun getHomeApi2(): HomeApiService = homeApi
}
