package com.kwai.mv.search.recycler

import app.model.MvTemplate
import app.net.model.PageResponse
import app.net.retrofit.RetrofitFactory
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Query

/** The template search of the backend, paged by cursor like the library's template lists. */
interface SearchApiService {

    @GET("mv/templates/search")
    fun searchTemplates(
        @Query("keyword") keyword: String,
        @Query("sdk_version") version: Int,
        @Query("startCursor") cursor: Long,
        @Query("filterPayTemplate") filterPayTemplate: Boolean
    ): Observable<PageResponse<MvTemplate>>
}

val searchApi: SearchApiService by lazy {
    RetrofitFactory.instance.createRetrofit().create(SearchApiService::class.java)
}
