package app.net.api

import android.content.Context
import app.net.ApiException
import app.net.ApiHost
import app.net.NetworkConfig
import app.net.model.ActionResponse
import app.net.retrofit.RxSchedulers
import io.reactivex.Observable
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import java.lang.reflect.Type

/**
 * The one way to the backend. Every call form the code uses (getInstance, get, service, getService,
 * getApiService, getApi, getUploadService, getMasterApiService, create) gives the same [Api]: the
 * Retrofit [ApiService] plus the calls that take app objects. Requests run on the Retrofit
 * scheduler; an answer whose `result` is not 1 becomes an [ApiException].
 *
 * The base URL is a setting ([ApiHost]: the system property `mv.api.base_url`, else
 * [DEFAULT_BASE_URL]); [setBaseUrl] changes it at run time (a test or a local run points it at
 * this machine).
 */
object ApiClient {
    const val DEFAULT_BASE_URL = ApiHost.DEFAULT_BASE_URL

    private var api: Api? = null

    @JvmStatic
    fun getBaseUrl(): String = ApiHost.get()

    /** Points the client at another server; the next call builds a new service. Null restores the default. */
    @JvmStatic
    @Synchronized
    fun setBaseUrl(url: String?) {
        ApiHost.set(url)
        api = null
    }

    @JvmStatic
    @Synchronized
    fun getInstance(): Api = api ?: create().also { api = it }

    @JvmStatic
    fun get(): Api = getInstance()

    @JvmStatic
    fun service(): Api = getInstance()

    @JvmStatic
    fun getService(): Api = getInstance()

    @JvmStatic
    fun getApiService(): Api = getInstance()

    @JvmStatic
    fun getApi(): Api = getInstance()

    @JvmStatic
    fun getUploadService(): Api = getInstance()

    @JvmStatic
    fun getMasterApiService(): Api = getInstance()

    /** A new client on the current base URL. */
    @JvmStatic
    fun create(): Api = Api(retrofit().create(ApiService::class.java))

    /** Another service interface of the same backend, on the same base URL, converters and scheduler. */
    @JvmStatic
    fun <T> create(service: Class<T>): T = retrofit().create(service)

    /** Client and JSON converter as the start-up set them in [NetworkConfig]. */
    private fun retrofit(): Retrofit = Retrofit.Builder()
        .baseUrl(getBaseUrl())
        .client(NetworkConfig.clientFactory.create())
        .addConverterFactory(ResultCheckingConverterFactory)
        .addConverterFactory(NetworkConfig.converterFactory)
        .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(RxSchedulers.retrofitScheduler))
        .build()

    /** The service with the calls whose arguments are app objects rather than request fields. */
    class Api(private val service: ApiService) : ApiService by service {
        /** The library categories in the device's language, with the ad parameters as extra query fields. */
        fun fetchCategories(context: Context, adParams: Map<String, String>?) =
            service.fetchCategories(context.resources.configuration.locale.language, adParams ?: emptyMap())

        fun fetchTemplate(templateId: Long) = service.fetchTemplate(templateId.toString())
    }

    /** Parses with the next (Gson) converter and turns a failed `result` into ApiException. */
    private object ResultCheckingConverterFactory : Converter.Factory() {
        override fun responseBodyConverter(
            type: Type,
            annotations: Array<Annotation>,
            retrofit: Retrofit
        ): Converter<ResponseBody, *> {
            val next = retrofit.nextResponseBodyConverter<Any>(this, type, annotations)
            return Converter<ResponseBody, Any> { body ->
                val value = next.convert(body)
                if (value is ActionResponse && !value.isSuccess()) {
                    throw ApiException(value.result, value.errorMsg ?: "")
                }
                value
            }
        }
    }
}
