/*
 * Posts a system notification that promotes a new AI result, unless AiStorage.aiAddTime already
 * falls on today. show() picks the body text, a random action label and a link URI carrying the
 * model's aiType. It bundles these with the model's image paths into a PushMessage and starts
 * PushNotificationEmitter on the IO scheduler. NotificationConsumer then gets the emitted object
 * on the main scheduler, logs an arrival event and posts it through NotificationManager. show()
 * returns true as soon as this pipeline is subscribed, not when the notification actually appears.
 */
package ai.push

import ai.model.AiModel
import ai.template.AiStorage
import android.annotation.SuppressLint
import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.net.Uri
import android.text.format.DateUtils
import android.util.Log
import app.MvCore
import app.R
import app.mv.util.Analytics
import app.net.retrofit.RxSchedulers
import app.push.PushMessage
import app.push.PushNotificationEmitter
import com.xyz.library.push.core.model.bean.XPushMessage
import io.reactivex.Observable
import io.reactivex.functions.Consumer
import java.util.ArrayList
import java.util.Collections

object AiManager {

    /**
     * These lists are read from resources once, when AiManager is first touched, so
     * MvCore.appContext must already be set by then.
     */
    private val newPhotoTexts = listOf(
        MvCore.appContext.getString(R.string.ai_new_photo),
        MvCore.appContext.getString(R.string.ai_new_photo_1)
    )
    private val goToTexts = listOf(
        MvCore.appContext.getString(R.string.go_to_use),
        MvCore.appContext.getString(R.string.go_to_try),
        MvCore.appContext.getString(R.string.go_to_see)
    )

    @SuppressLint("CheckResult")
    fun show(aiModel: AiModel, pushMessage: XPushMessage): Boolean {
        // The stored default is 0, which is never today, so an unset add time does not block the
        // push; the check uses the device's local day.
        if (DateUtils.isToday(AiStorage.aiAddTime)) {
            Log.i(
                "AiManager",
                "ai has added to profile today, (${AiStorage.aiAddTime}, ${System.currentTimeMillis()})"
            )
            return false
        }

        // An empty or null push body falls back to local text: aiType 2 gives one of the two
        // new-photo strings at random, and any other type gives ai_new_mv.
        var body = if (pushMessage.body.isNullOrEmpty()) {
            if (aiModel.aiType == 2)
                newPhotoTexts.random()
            else
                MvCore.appContext.getString(R.string.ai_new_mv)
        } else {
            pushMessage.body ?: ""
        }

        val title = pushMessage.title ?: ""

        val action = goToTexts.random()
        val ext = ArrayList<String>()
        // The map has one entry, so the loop below adds only ai_type; for aiType 2 the URL ends
        // with "&ai_type=2".
        val map = Collections.singletonMap("ai_type", aiModel.aiType)
        val uriBuilder = Uri.Builder()
            .scheme("mvmaster")
            .authority("router.example")
            .appendPath("myprofile")
            .appendQueryParameter("mv_router_from", "mv_router_from")
        for ((mapKey, mapValue) in map) {
            uriBuilder.appendQueryParameter(mapKey, mapValue.toString())
        }
        val uri = uriBuilder.build()
        val url = uri.toString()
        val message = PushMessage(title, body, action, 1, ext, url, pushMessage)

        // If message.pictures is null, the safe call skips the model's images and the notification
        // is built without them.
        aiModel.imagePaths?.let {
            message.pictures?.addAll(it)
        }

        // Only an onNext consumer is passed and the Disposable is dropped, hence the CheckResult
        // suppression; the subscription cannot be cancelled from here.
        Observable.create(PushNotificationEmitter(MvCore.appContext, message))
            .subscribeOn(RxSchedulers.ioScheduler)
            .observeOn(RxSchedulers.mainScheduler)
            .subscribe(NotificationConsumer(aiModel, message))

        // This trigger event is logged as soon as the emitter is scheduled, before any
        // notification has been built or shown.
        Analytics.log(
            "Click",
            "AiPushTrigger",
            Collections.singletonMap("type", aiModel.aiType)
        )

        return true
    }


    /**
     * Casts each emission to Notification, so any other type throws a ClassCastException here.
     * message.hashCode() is used as the notification id, and posting again with an equal id
     * replaces the earlier notification. If the system service is not a NotificationManager,
     * nothing is posted, but the arrival event has still been logged.
     */
    class NotificationConsumer(val aiModel: AiModel, val message: PushMessage) : Consumer<Any> {
        override fun accept(nc: Any) {
            val notification = nc as Notification
            Analytics.log(
                "Click",
                "AiPushArrive",
                Collections.singletonMap("type", aiModel.aiType)
            )
            val systemService = MvCore.appContext.getSystemService(Context.NOTIFICATION_SERVICE)
            if (systemService is NotificationManager) {
                systemService.notify(
                    message.hashCode(),
                    notification
                )
            }

        }
    }

}
