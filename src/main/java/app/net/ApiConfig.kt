package app.net

import app.GsonHolder
import app.net.model.ActionResponse
import app.net.retrofit.RetryCounter
import app.net.retrofit.RxSchedulers
import app.server.ServerType
import com.google.gson.Gson
import com.network.retrofit.Config
import io.reactivex.Observable
import io.reactivex.Scheduler
import retrofit2.Call

/**
 * How RetrofitFactory's services call one backend host: Gson, requests on the Retrofit scheduler,
 * an answer whose `result` is not 1 turned into ApiException, and network failures retried twice
 * with a growing delay (RetryWithDelay).
 */
class ApiConfig(val serverType: ServerType) : Config {
    val gson: Gson = GsonHolder.gson
    val scheduler: Scheduler = RxSchedulers.retrofitScheduler

    override fun buildCall(call: Call<Any>): Call<Any> = call

    override fun buildObservable(observable: Observable<*>, call: Call<Any>, annotations: Array<Annotation>): Observable<*> =
        observable
            .flatMap { value ->
                if (value is ActionResponse && !value.isSuccess()) {
                    Observable.error<Any>(ApiException(value.result, value.errorMsg ?: ""))
                } else {
                    Observable.just(value)
                }
            }
            .retryWhen(RetryCounter())
}
