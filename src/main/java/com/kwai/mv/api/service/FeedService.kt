package com.kwai.mv.api.service

import app.net.api.ApiClient
import com.kwai.mv.api.response.FeedResponse
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Query

/** One feed entry by id (a push opens it), on the path ApiService.getVideoList also asks. */
interface FeedService {
    @GET("mv/feed/get")
    fun getFeedById(@Query("feedId") feedId: String): Observable<FeedResponse>

    companion object {
        private val service: FeedService by lazy { ApiClient.create(FeedService::class.java) }

        @JvmStatic
        fun getInstance(): FeedService = service
    }
}
