/*
 * Retrofit GET endpoint for rate feedback. It sends action and score as query parameters and
 * returns a String payload wrapped in ApiResponse.
 */
package app.rate.api

import app.net.model.ApiResponse
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Query

interface RateDialogApiService {
    @GET("mv/store/comment/feedback")
    fun fetchFeedback(@Query("action") action: Int, @Query("score") score: Int): Observable<ApiResponse<String>>
}
