/*
 * Gives callers one shared Retrofit client for the user endpoints. Each method is a GET whose
 * Observable emits the server's ApiResponse wrapping a UserInfo.
 */
package app.user.api

import app.model.UserInfo
import app.net.model.ApiResponse
import app.net.retrofit.RetrofitFactory
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Query

/** The user backend: the logged-in user's info and profile, and another user's by id. */
object UserApi {
    /**
     * Built on the first get() call. Lazy's default locking makes concurrent first callers share
     * one instance.
     */
    private val service: UserService by lazy {
        RetrofitFactory.instance.createRetrofit().create(UserService::class.java)
    }

    @JvmStatic
    fun get(): UserService = service
}

interface UserService {
    @GET("mv/user/myInfo")
    fun getMyInfo(): Observable<ApiResponse<UserInfo>>

    @GET("mv/user/info")
    fun getUserInfo(@Query("userId") userId: Long, @Query("full") full: Boolean): Observable<ApiResponse<UserInfo>>

    @GET("mv/user/myProfile")
    fun getMyProfile(): Observable<ApiResponse<UserInfo>>

    @GET("mv/user/profile")
    fun getUserProfile(@Query("userId") userId: Long, @Query("full") full: Boolean): Observable<ApiResponse<UserInfo>>
}
