package app.init

import app.net.model.ApiResponse
import com.braderia.gifshow.bean.ColdStartResponse
import io.reactivex.Observable
import retrofit2.http.GET

/** The cold-start configuration request, beside the hot-start one (mv/conf/hotStart). */
interface ColdStartApi {

    @GET("mv/conf/coldStart")
    fun coldStart(): Observable<ApiResponse<ColdStartResponse?>>
}
