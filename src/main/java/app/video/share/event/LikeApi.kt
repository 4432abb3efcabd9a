/*
 * Retrofit service for form-encoded POSTs that record a share, like or unlike of a video, each
 * returning an Observable of ActionResponse.
 */
package app.video.share.event

import app.net.model.ActionResponse
import io.reactivex.Observable
import retrofit2.http.POST
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded

interface LikeApi {

    /**
     * channel is sent as an int; WhatsAppShare passes the ShareChannel ordinal, which is 1 for
     * WHATSAPP.
     */
    @POST("mv/ugc/share")
    @FormUrlEncoded
    fun shareVideo(
            @Field("videoId") videoId: Long,
            @Field("shareChannel") channel: Int
    ): Observable<ActionResponse>

    @POST("mv/oplike/unLike")
    @FormUrlEncoded
    fun unLike(@Field("targetUser") target: Long, @Field("videoId") videoId: Long): Observable<ActionResponse>

    @POST("mv/oplike/like")
    @FormUrlEncoded
    fun like(@Field("targetUser") target: Long, @Field("videoId") videoId: Long): Observable<ActionResponse>
}
