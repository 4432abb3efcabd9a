/*
 * Declares the home screen's Retrofit GET endpoints, each returning an RxJava Observable of the
 * parsed response. Paged feeds take a startCursor and answer with PageResponse, while whole
 * catalogs answer with CatalogMapper. Retrofit's Observables are cold, so a request is made only
 * when a caller subscribes.
 */
package app.home.data

import app.model.MvTemplate
import app.model.VideoModel
import app.net.model.ApiResponse
import app.net.model.CatalogMapper
import app.net.model.PageResponse
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface HomeApiService {

    /**
     * getAllTemplates and getNewTemplates return the same CatalogMapper of MvTemplate type from
     * different paths.
     */
    @GET("mv/get/all/templates")
    fun getAllTemplates(
        @Query("sdk_version") sdkVersion: Int
    ): Observable<CatalogMapper<MvTemplate>>

    /**
     * Paged by startCursor alone, with no size argument.
     */
    @GET("mv/templates/libraryForYou/v5")
    fun getLibraryForYou(
        @Query("startCursor") cursor: Long
    ): Observable<PageResponse<RecommendTag>>

    @GET("mv/get/templates/new")
    fun getNewTemplates(
        @Query("sdk_version") version: Int
    ): Observable<CatalogMapper<MvTemplate>>

    @GET("mv/forYou/categories")
    fun getForYouCategories(
        @Query("sdk_version") version: Int,
        @Query("excludePayCategory") excludePayCategory: Boolean
    ): Observable<CategoryResult>

    /**
     * category fills the path segment, and every other argument becomes a query parameter.
     */
    @GET("mv/templates/library/v5/{category}")
    fun getTemplatesByCategory(
        @Path("category") category: Long,
        @Query("sdk_version") version: Int,
        @Query("startCursor") cursor: Long,
        @Query("size") size: Int,
        @Query("filterPayTemplate") filterPayTemplate: Boolean
    ): Observable<PageResponse<MvTemplate>>

    @GET("mv/templates/candidate/v5")
    fun getCandidateTemplates(
        @Query("sdk_version") version: Int,
        @Query("filterPayTemplate") filterPayTemplate: Boolean
    ): Observable<PageResponse<MvTemplate>>

    /**
     * getHotFeaturedByFeed calls this same path and adds a feedId query.
     */
    @GET("mv/hot/featured/v3")
    fun getHotFeatured(
        @Query("startCursor") startCursor: Long,
        @Query("endCursor") endCursor: Long,
        @Query("size") size: Int
    ): Observable<PageResponse<VideoModel>>

    @GET("mv/hot/featured/v3")
    fun getHotFeaturedByFeed(
        @Query("startCursor") startCursor: Long,
        @Query("endCursor") endCursor: Long,
        @Query("size") size: Int,
        @Query("feedId") feedId: String
    ): Observable<PageResponse<VideoModel>>

    @GET("mv/operation/banners")
    fun getBanners(
        @Query("location") location: String
    ): Observable<CatalogMapper<Banner>>

    @GET("mv/feed/following/list")
    fun getFollowingList(
        @Query("startCursor") startCursor: Long,
        @Query("size") size: Int
    ): Observable<PageResponse<VideoModel>>

    /**
     * Sends a GET with no parameters, and the reply parses as ApiResponse of String.
     */
    @GET("mv/conf/clearRedDot")
    fun clearRedDot(): Observable<ApiResponse<String>>
}
