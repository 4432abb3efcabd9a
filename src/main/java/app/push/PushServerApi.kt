package app.push

import app.mv.util.EventLogger
import app.push.channel.PushChannel
import app.push.token.model.TokenResponse
import app.push.token.service.TokenApi
import app.service.ServiceLocator
import com.android.kwai.foundation.network.IRpcService
import io.reactivex.Completable
import io.reactivex.Observable

/**
 * The push server calls of the Firebase service, as streams: the token goes up through the push
 * token service (the server knows the device and user from the request headers, so the ids passed
 * are not sent), and a push's state (1 shown, 3 filtered, with the reason) is logged as an event.
 */
object PushServerApi {

    fun registerToken(deviceId: String, userId: Long, token: String): Observable<TokenResponse> =
        Observable.create { emitter ->
            ServiceLocator.get(TokenApi::class.java).uploadToken(token, PushChannel.FIREBASE.value,
                object : IRpcService.CallbackAdapter<TokenResponse>() {
                    override fun onSuccess(response: TokenResponse) {
                        emitter.onNext(response)
                        emitter.onComplete()
                    }

                    override fun onFailure(exception: Exception, response: TokenResponse?) {
                        emitter.tryOnError(exception)
                    }
                })
        }

    fun reportPushState(id: String, state: Int, reason: String?): Completable =
        Completable.fromAction {
            EventLogger.logEvent("State", "PushState", linkedMapOf("id" to id, "state" to state, "reason" to reason))
        }
}
