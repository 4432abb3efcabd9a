package app.profile

import app.model.VideoModel
import app.net.model.PageResponse
import app.net.retrofit.RetrofitFactory
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Query

/** The videos a user published, page by page from the server's cursor (own private ones included for the owner). */
object ProfileVideoApi {
    private val service: ProfileVideoService by lazy {
        RetrofitFactory.instance.createRetrofit().create(ProfileVideoService::class.java)
    }

    @JvmStatic
    fun get(): ProfileVideoService = service
}

interface ProfileVideoService {
    @GET("mv/user/video/list")
    fun getUserVideoList(
        @Query("userId") userId: Long,
        @Query("startCursor") startCursor: Long,
        @Query("size") size: Int
    ): Observable<PageResponse<VideoModel>>
}
