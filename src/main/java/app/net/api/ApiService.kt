/*
 * Declares the backend endpoints as Retrofit methods, grouped as config, templates, quotes, login,
 * upload and video. ApiClient.Api delegates to this interface and adds overloads that take app
 * objects. Answers are parsed into the envelope types ActionResponse, ApiResponse, CatalogMapper
 * or their own response classes. POST calls marked FormUrlEncoded send their Field values as a
 * form body. Nullable Field and Query arguments are left out of the request when null.
 */
package app.net.api

import app.mv.passport.SecurityTicket
import app.mv.passport.UserPassport
import app.home.data.CategoryResult
import app.model.MvTemplate
import app.model.VideoModel
import app.net.model.ActionResponse
import app.net.model.ApiResponse
import app.net.model.CatalogMapper
import com.braderia.gifshow.bean.Catalog
import com.braderia.gifshow.bean.CommentListResponse
import com.braderia.gifshow.bean.FilterModel
import com.braderia.gifshow.bean.HotStartResponse
import com.braderia.gifshow.bean.PhoneVerifyResult
import com.braderia.gifshow.bean.QuoteListResponse
import com.braderia.gifshow.bean.SendCommentResponse
import com.braderia.gifshow.bean.WatermarkInfoModel
import io.reactivex.Observable
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Query
import retrofit2.http.QueryMap

/**
 * The backend calls the app makes through ApiClient. Paths are relative to ApiClient's base URL
 * (`.../rest/`), in the style of HomeApiService; each request runs when its Observable is
 * subscribed. Answers with a `result` other than 1 arrive as ApiException.
 */
interface ApiService {

    // config

    @GET("mv/conf/hotStart")
    fun hotStart(): Observable<ApiResponse<HotStartResponse?>>

    /**
     * The log text goes as a form field. The answer is only the envelope, so success is result 1.
     */
    @FormUrlEncoded
    @POST("mv/log/upload")
    fun uploadLog(@Field("log") log: String, @Field("logKey") logKey: String): Observable<ActionResponse>

    // templates

    @GET("mv/template/query")
    fun queryTemplate(
        @Query("key") key: String?,
        @Query("templateId") templateId: String,
        @Query("adContext") adContext: String?
    ): Observable<CatalogMapper<MvTemplate>>

    /**
     * The id is a String here; Api.fetchTemplate(Long) converts it with toString.
     */
    @GET("mv/template/get")
    fun fetchTemplate(@Query("templateId") templateId: String): Observable<CatalogMapper<MvTemplate>>

    /**
     * QueryMap adds each ad parameter as its own query field. Api passes an empty map for null, so
     * no extra fields are added.
     */
    @GET("mv/library/categories")
    fun fetchCategories(
        @Query("language") language: String,
        @QueryMap adParams: Map<String, String>
    ): Observable<CategoryResult>

    /**
     * A property whose getter carries the GET annotation, so Retrofit sees a getFilters() method.
     * Each read gives a new Observable.
     */
    @get:GET("mv/filters")
    val filters: Observable<CatalogMapper<FilterModel>>

    // quotes

    @GET("mv/quote/catalogs")
    fun getCatalogs(): Observable<CatalogMapper<Catalog>>

    /**
     * Paged by startCursor with a page size, unlike the pcursor paging of the feed lists.
     */
    @GET("mv/quote/list")
    fun getQuotes(
        @Query("catalogId") catalogId: Long,
        @Query("startCursor") cursor: Long,
        @Query("size") size: Int
    ): Observable<QuoteListResponse>

    // login

    @FormUrlEncoded
    @POST("mv/login/facebook")
    fun facebookLogin(@Field("accessToken") accessToken: String?): Observable<ApiResponse<PhoneVerifyResult>>

    /**
     * Same form and answer type as facebookLogin; a null token is left out of the form.
     */
    @FormUrlEncoded
    @POST("mv/login/google")
    fun googleLogin(@Field("accessToken") accessToken: String?): Observable<ApiResponse<PhoneVerifyResult>>

    /**
     * Answers with a UserPassport, not the PhoneVerifyResult that the social logins give.
     */
    @FormUrlEncoded
    @POST("mv/login/thirdToken")
    fun loginByThirdToken(@Field("token") token: String?, @Field("userId") userId: Long): Observable<ApiResponse<UserPassport>>

    /**
     * Answers with the envelope alone; verifyPhoneCode takes the same countryCode and phone plus
     * the code.
     */
    @FormUrlEncoded
    @POST("mv/login/phone/sendCode")
    fun sendPhoneCode(@Field("countryCode") countryCode: String, @Field("phone") phone: String): Observable<ActionResponse>

    /**
     * Gives the same PhoneVerifyResult type as the social logins.
     */
    @FormUrlEncoded
    @POST("mv/login/phone/verify")
    fun verifyPhoneCode(
        @Field("countryCode") countryCode: String,
        @Field("phone") phone: String,
        @Field("code") code: String
    ): Observable<ApiResponse<PhoneVerifyResult>>

    /**
     * A null token is omitted; userId is always sent.
     */
    @FormUrlEncoded
    @POST("mv/login/securityTicket")
    fun getSecurityTicket(@Field("token") token: String?, @Field("userId") userId: Long): Observable<ApiResponse<SecurityTicket>>

    /**
     * Same fields and answer type as getSecurityTicket, posted to a different path.
     */
    @FormUrlEncoded
    @POST("mv/login/ticket")
    fun requestTicket(@Field("token") token: String?, @Field("userId") userId: Long): Observable<ApiResponse<SecurityTicket>>

    // upload

    @Multipart
    @POST("mv/video/upload")
    fun uploadVideo(
        @Part parts: List<MultipartBody.Part>,
        @Part("deviceId") deviceId: RequestBody,
        @Part("templateId") templateId: RequestBody,
        @Part("metadata") metadata: RequestBody,
        @Part("uploadKey") uploadKey: RequestBody
    ): Observable<ApiResponse<Long>>

    /**
     * Retrofit's default string conversion sends publish as true or false.
     */
    @FormUrlEncoded
    @POST("mv/video/publish")
    fun publishVideo(@Field("videoId") videoId: Long, @Field("publish") publish: Boolean): Observable<ActionResponse>

    /**
     * Sends both the video id and the user id.
     */
    @FormUrlEncoded
    @POST("mv/video/delete")
    fun deleteVideo(@Field("videoId") videoId: Long, @Field("userId") userId: Long): Observable<ActionResponse>

    /**
     * makingKey is omitted from the form when it is null.
     */
    @FormUrlEncoded
    @POST("mv/video/feature")
    fun featureVideo(@Field("videoId") videoId: Long, @Field("makingKey") makingKey: String?): Observable<ActionResponse>

    /**
     * Sends no description field at all.
     */
    @FormUrlEncoded
    @POST("mv/feature/request")
    fun featureRequest(@Field("featureId") featureId: Long): Observable<ActionResponse>

    /**
     * A null description is also omitted, so this call then sends the same form as the overload
     * above.
     */
    @FormUrlEncoded
    @POST("mv/feature/request")
    fun featureRequest(@Field("featureId") featureId: Long, @Field("description") description: String?): Observable<ActionResponse>

    // video

    @GET("mv/watermark/list")
    fun getWatermarkList(): Observable<CatalogMapper<WatermarkInfoModel>>

    /**
     * The feed id is a String query value.
     */
    @GET("mv/feed/get")
    fun getVideoList(@Query("feedId") feedId: String): Observable<CatalogMapper<VideoModel>>

    /**
     * Paged by offset and size rather than by a server cursor.
     */
    @GET("mv/comment/list")
    fun fetchComments(
        @Query("videoId") videoId: Long,
        @Query("offset") offset: Long,
        @Query("size") size: Int
    ): Observable<CommentListResponse>

    /**
     * All three fields are non-null, so each one is always in the form.
     */
    @FormUrlEncoded
    @POST("mv/comment/add")
    fun sendComment(
        @Field("targetUserId") targetUserId: Long,
        @Field("videoId") videoId: Long,
        @Field("content") content: String
    ): Observable<SendCommentResponse>

    /**
     * The form field is named public; it carries isPublic as true or false.
     */
    @FormUrlEncoded
    @POST("mv/video/privacy")
    fun setPrivacy(@Field("videoId") videoId: Long, @Field("public") isPublic: Boolean): Observable<ActionResponse>

    /**
     * The description is non-null, so it is always sent, even when empty.
     */
    @FormUrlEncoded
    @POST("mv/video/description")
    fun updateDescription(@Field("videoId") videoId: Long, @Field("description") description: String): Observable<ActionResponse>
}
