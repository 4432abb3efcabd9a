/*
 * Builds one Retrofit FollowService on the first get() call and hands it out. Its calls page
 * through a user's following and follower lists and post a follow.
 */
package com.kwai.mv.follow.tab

import app.model.UserInfo
import app.net.model.ActionResponse
import app.net.model.PageResponse
import app.net.retrofit.RetrofitFactory
import io.reactivex.Observable
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/** The follow lists of a user, cursor-paged, and following a user. */
object FollowApi {
    /**
     * by lazy is synchronized by default, so concurrent first calls still build a single service.
     */
    private val service: FollowService by lazy {
        RetrofitFactory.instance.createRetrofit().create(FollowService::class.java)
    }

    fun get(): FollowService = service
}

interface FollowService {
    @GET("mv/user/following/list")
    fun getFollowing(
        @Query("userId") userId: Long,
        @Query("cursor") cursor: Long,
        @Query("size") size: Int
    ): Observable<PageResponse<UserInfo>>

    @GET("mv/user/follower/list")
    fun getFollowers(
        @Query("userId") userId: Long,
        @Query("cursor") cursor: Long,
        @Query("size") size: Int
    ): Observable<PageResponse<UserInfo>>

    /**
     * The request is form-encoded, so userId goes in the POST body rather than the URL.
     */
    @FormUrlEncoded
    @POST("mv/user/follow")
    fun follow(@Field("userId") userId: Long): Observable<ActionResponse>
}
