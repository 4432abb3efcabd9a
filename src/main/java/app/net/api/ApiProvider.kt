/*
 * Builds the favourites service once, from the Retrofit that RetrofitFactory creates, and gives
 * that same instance to every caller; each subscription to getFavoriteTemplates sends one GET.
 */
package app.net.api

import app.model.MvTemplate
import app.net.model.PageResponse
import app.net.retrofit.RetrofitFactory
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Query

/** The user's favourite templates, a page at a time (added and removed through TemplateApiService). */
object ApiProvider {
    /**
     * Kotlin's lazy builds this only once, on the first getService call.
     */
    private val lazyService: FavoriteService by lazy {
        RetrofitFactory.instance.createRetrofit().create(FavoriteService::class.java)
    }

    @JvmStatic
    fun getService(): FavoriteService = lazyService
}

interface FavoriteService {
    /**
     * A null adId is left out of the query; the answer's nextCursor() is the pcursor for the
     * following page.
     */
    @GET("mv/template/user/favorite/list")
    fun getFavoriteTemplates(
        @Query("pcursor") cursor: Long,
        @Query("count") count: Int,
        @Query("adId") adId: String?
    ): Observable<PageResponse<MvTemplate>>
}
