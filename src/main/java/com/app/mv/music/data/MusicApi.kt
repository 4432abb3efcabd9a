package com.app.mv.music.data

import app.net.model.ApiResponse
import app.net.model.CatalogMapper
import app.net.model.PageResponse
import app.net.retrofit.RetrofitFactory
import com.braderia.gifshow.bean.Music
import com.braderia.gifshow.mv.tabhost.MultiTabHost
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Query

/** The music backend: one music by id, the categories, the paged music lists (all, or one category's) and the search. */
object MusicApi {
    private val lazyService: MusicService by lazy {
        RetrofitFactory.instance.createRetrofit().create(MusicService::class.java)
    }

    @JvmStatic
    fun getService(): MusicService = lazyService

    @JvmStatic
    fun get(): MusicService = lazyService
}

interface MusicService {
    @GET("mv/music/query")
    fun queryMusic(@Query("musicId") musicId: Long): Observable<ApiResponse<Music>>

    @GET("mv/music/list")
    fun getMusicList(
        @Query("pcursor") page: Long,
        @Query("count") count: Int,
        @Query("adId") adId: String?
    ): Observable<PageResponse<Music>>

    /** The music categories the chooser shows as tabs (-1 is the user's collection). */
    @GET("mv/music/categories")
    fun getCategories(): Observable<CatalogMapper<MultiTabHost.Category>>

    /** The music whose name or artist matches [keyword], paged like the lists. */
    @GET("mv/music/search")
    fun searchMusic(
        @Query("keyword") keyword: String,
        @Query("pcursor") page: Long,
        @Query("count") count: Int
    ): Observable<PageResponse<Music>>

    @GET("mv/music/category/list")
    fun getCategoryMusicList(
        @Query("categoryId") categoryId: Long,
        @Query("pcursor") page: Long,
        @Query("count") count: Int,
        @Query("adId") adId: String?
    ): Observable<PageResponse<Music>>
}
