/*
 * Hands each body conversion to a GsonConverterFactory built from NetworkConfig.gson. A Gson set
 * by NetworkConfig.init therefore applies to every converter looked up afterwards.
 */
package app.net.json

import app.net.NetworkConfig
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.lang.reflect.Type

/** Retrofit's JSON converter: request and answer bodies through the Gson of [NetworkConfig]. */
object JsonConverterFactory : Converter.Factory() {

    /**
     * A new factory on each lookup, which reads NetworkConfig.gson at that moment rather than when
     * this object was created.
     */
    private fun gsonFactory(): GsonConverterFactory = GsonConverterFactory.create(NetworkConfig.gson)

    /**
     * Gson's converter is never null, so this factory accepts every type. ApiClient adds
     * ResultCheckingConverterFactory ahead of it.
     */
    override fun responseBodyConverter(
        type: Type,
        annotations: Array<Annotation>,
        retrofit: Retrofit
    ): Converter<ResponseBody, *>? = gsonFactory().responseBodyConverter(type, annotations, retrofit)

    /**
     * Body parameters are written as JSON with the same Gson.
     */
    override fun requestBodyConverter(
        type: Type,
        parameterAnnotations: Array<Annotation>,
        methodAnnotations: Array<Annotation>,
        retrofit: Retrofit
    ): Converter<*, RequestBody>? =
        gsonFactory().requestBodyConverter(type, parameterAnnotations, methodAnnotations, retrofit)
}
