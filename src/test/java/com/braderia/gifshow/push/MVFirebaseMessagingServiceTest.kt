/*
 * Delivers intents to MVFirebaseMessagingService as Firebase would, through a Robolectric-built
 * service started once, and checks what follows: a notification for a message, or a token that is
 * stored, announced and uploaded. PushTestRig is started before each test with the application;
 * the tests wait on its await for results that come later and read its tokenCalls for the upload.
 */
package com.braderia.gifshow.push

import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import app.AppContext
import com.google.firebase.messaging.FirebaseMessagingService
import com.xyz.library.push.core.PushTestRig
import lib.base.app.event.FirebaseTokenEvent
import lib.base.storage.SharedPrefs
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Firebase hands MVFirebaseMessagingService a push or a token: a push becomes the app's
 * notification (PushValidator, PushNotificationBuilder); a token is kept, uploaded to the push
 * server with the Firebase channel and announced on the EventBus.
 */
@RunWith(RobolectricTestRunner::class)
class MVFirebaseMessagingServiceTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        AppContext.setApplication(app)
        PushTestRig.start(app)
    }

    private fun deliver(intent: Intent) {
        // create and then startCommand with start id 1 make a single delivery of the intent, as
        // the platform would start the service.
        Robolectric.buildService(MVFirebaseMessagingService::class.java, intent).create().startCommand(0, 1)
    }

    @Test
    fun aPushIsShownAsANotification() {
        deliver(Intent(FirebaseMessagingService.ACTION_MESSAGE)
            .putExtra("from", "sender").putExtra("google.message_id", "g1")
            .putExtra("id", "p1").putExtra("title", "Hello").putExtra("body", "New templates")
            .putExtra("uri", "mvmaster://app.example/home"))

        val manager = shadowOf(app.getSystemService(NotificationManager::class.java))
        // The test expects this push's notification under id 0 and waits until it is posted.
        val notification = PushTestRig.await { manager.getNotification(0) }
        assertEquals("Hello", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString())
        assertEquals("New templates", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString())
        val opens = shadowOf(notification.contentIntent).savedIntent
        assertEquals("mvmaster://app.example/home", opens.dataString)
        // The open intent carries the app's own package, so the link resolves only within this
        // app.
        assertEquals(app.packageName, opens.`package`)
    }

    class TokenEvents {
        val tokens = mutableListOf<String?>()

        @Subscribe
        fun on(event: FirebaseTokenEvent) {
            tokens += event.token
        }
    }

    @Test
    fun aNewTokenIsKeptUploadedAndAnnounced() {
        val events = TokenEvents()
        EventBus.getDefault().register(events)
        try {
            deliver(Intent(FirebaseMessagingService.ACTION_NEW_TOKEN).putExtra("token", "fb-token-1"))
        } finally {
            EventBus.getDefault().unregister(events)
        }

        assertEquals("fb-token-1", SharedPrefs.instance.getPreferences("sp_mv").getString("FirebaseToken", null))
        assertEquals(listOf("fb-token-1"), events.tokens)
        // The upload is awaited, while the stored preference and the event are checked as soon as
        // delivery returns.
        assertEquals("POST /rest/push/token/upload token=fb-token-1&channel=1",
            PushTestRig.await { PushTestRig.tokenCalls.firstOrNull() })
    }
}
