/*
 * Drives HuaWeiMessageService under Robolectric with two HMS messaging-event intents, one carrying
 * a JSON "data" payload and one a token, then checks what the push core leaves behind. Each test
 * gets a freshly built service through deliver, which creates it and starts one command with the
 * intent. The push test waits on TaskScheduler before reading the notification shadow. The token
 * test polls PushTestRig for the upload call and a rise in its registration count. setUp must run
 * first so the application and the rig are in place.
 */
package com.xyz.library.push.huawei

import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import app.AppContext
import com.huawei.hms.push.HmsMessageService
import com.xyz.library.push.core.PushTestRig
import common.task.TaskScheduler
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import push.core.model.MessageSource
import push.core.util.PushPrefs
import java.util.concurrent.TimeUnit

/**
 * Huawei push hands HuaWeiMessageService a push or a token, which go through the XPush core: the
 * push is dispatched, stored and shown (ShowMessageTask) with the message bound into its intent;
 * the token is kept for the Huawei channel, uploaded, and the app told it is registered.
 */
@RunWith(RobolectricTestRunner::class)
class HuaWeiMessageServiceTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        // Both steps run before every test, so the service finds the application and the rig's
        // recorders (registered, tokenCalls) that the token test reads.
        AppContext.setApplication(app)
        PushTestRig.start(app)
    }

    private fun deliver(intent: Intent) {
        // Each call builds a new service and passes the intent through a single startCommand, with
        // flags 0 and start id 1.
        Robolectric.buildService(HuaWeiMessageService::class.java, intent).create().startCommand(0, 1)
    }

    @Test
    fun aPushIsStoredAndShownThroughThePushCore() {
        // nanoTime gives an id unlikely to repeat across tests, and the notification is looked up
        // by id.hashCode(), so this payload id decides which notification gets read.
        val id = System.nanoTime()
        deliver(Intent(HmsMessageService.ACTION_MESSAGING_EVENT).putExtra("message_id", "h1").putExtra("data",
            """{"id":$id,"title":"Hi","body":"Your video is ready","uri":"mvmaster://app.example/home","skipFrequencyControl":true}"""))
        // Waits up to 5 seconds for an empty task on TaskScheduler, so work queued there ahead of
        // it has had its turn before the notification is read; a timeout throws and fails the
        // test.
        TaskScheduler.submit {}.get(5, TimeUnit.SECONDS)

        val manager = shadowOf(app.getSystemService(NotificationManager::class.java))
        val notification = manager.getNotification(id.hashCode())
        assertEquals("Hi", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString())
        assertEquals("Your video is ready", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString())
        // savedIntent is the Intent the PendingIntent was built from, so its data and extras show
        // what a tap would open.
        val opens = shadowOf(notification.contentIntent).savedIntent
        assertEquals("mvmaster://app.example/home", opens.dataString)
        // The -1 default makes a missing extra fail the comparison.
        assertEquals(id, opens.getLongExtra("xyz_push_message_id", -1))
        assertEquals(MessageSource.HUAWEI.value, opens.getIntExtra("xyz_push_channel", -1))
    }

    @Test
    fun aNewTokenIsKeptUploadedAndRegistered() {
        // The count is read before delivery, so the later check only needs it to rise, whatever
        // earlier tests registered.
        val before = PushTestRig.registered.get()
        deliver(Intent(HmsMessageService.ACTION_MESSAGING_EVENT).putExtra("token", "hw-token-1"))

        // The token is checked right after deliver, with no waiting, so it must already be stored
        // when startCommand returns.
        assertEquals("hw-token-1", PushPrefs.getToken(MessageSource.HUAWEI.value))
        assertEquals("POST /rest/push/token/upload token=hw-token-1&channel=2",
            PushTestRig.await { PushTestRig.tokenCalls.firstOrNull() })
        // The block yields null while the count has not risen and true once it has.
        PushTestRig.await { if (PushTestRig.registered.get() > before) true else null }
    }
}
