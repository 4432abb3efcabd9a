package com.kwai.mv.servermv.api

import app.net.model.ApiResponse
import com.kwai.mv.servermv.model.ServerMvTaskQueryData
import io.reactivex.Observable
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part

/** The server-made MV calls: the pictures go up and the server answers the task it starts. */
interface ServerMvApi {

    @Multipart
    @POST("mv/serverMv/upload")
    fun uploadPhotos(
        @Part("templateId") templateId: RequestBody,
        @Part photos: List<MultipartBody.Part>
    ): Observable<ApiResponse<ServerMvTaskQueryData>>
}
