/*
 * Each static call forwards to the matching MaskService endpoint, which sends a GET with its
 * argument as a query parameter and returns the parsed catalog as an Observable.
 */
package app.cache.mask.api

import app.cache.mask.model.MaskItemBase
import app.net.model.CatalogMapper
import app.net.retrofit.RetrofitFactory
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Query

/** The mask backend: the list of masks, and one mask by id. */
object MaskApi {
    /**
     * Created on first use, so Retrofit builds the service only once a mask request is made; later
     * calls reuse it.
     */
    private val service: MaskService by lazy {
        RetrofitFactory.instance.createRetrofit().create(MaskService::class.java)
    }

    /**
     * Retrofit leaves a null adId out of the request URL.
     */
    @JvmStatic
    fun getMask(adId: String?): Observable<CatalogMapper<MaskItemBase>> = service.getMask(adId)

    @JvmStatic
    fun getMaskById(maskId: Long): Observable<CatalogMapper<MaskItemBase>> = service.getMaskById(maskId)
}

interface MaskService {
    @GET("mv/mask/list")
    fun getMask(@Query("adId") adId: String?): Observable<CatalogMapper<MaskItemBase>>

    @GET("mv/mask/get")
    fun getMaskById(@Query("maskId") maskId: Long): Observable<CatalogMapper<MaskItemBase>>
}
