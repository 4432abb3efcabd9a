/*
 * Retrofit endpoints: uploadLog posts a prepared body to a path relative to the base URL, while
 * fetchConfig's absolute URL bypasses that base.
 */
package app.log.upload.api;

import app.net.model.ApiResponse;
import app.log.upload.model.HostConfig;
import app.log.upload.model.LogResponse;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

public interface LogApi {

    @POST("applog/log")
    Observable<LogResponse> uploadLog(@Body RequestBody body);

    @GET("https://api.service.example/rest/mv/domain/configs")
    Observable<ApiResponse<HostConfig>> fetchConfig();

}
