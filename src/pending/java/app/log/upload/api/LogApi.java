package app.log.upload.api;

import app.log.upload.model.ApiResponse;
import app.log.upload.model.AppConfig;
import app.log.upload.model.LogResponse;

import io.reactivex.Observable;

import o0.b0_2;

import r0.j0.a;
import r0.j0.f;
import r0.j0.n;

/**
 * The upload call uses a relative path. The config call uses a full address.
 */
public interface LogApi {

    @n("applog/log")
    Observable<LogResponse> uploadLog(@a b0_2 body);

    @f("https://api.service.example/rest/mv/domain/configs")
    Observable<ApiResponse<AppConfig>> fetchConfig();

}
