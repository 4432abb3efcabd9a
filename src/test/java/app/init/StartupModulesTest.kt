/*
 * Checks the side effects the start-up modules leave after the application starts. These are a
 * registered provider, log uploads, a stored ticket and configs, a connectivity receiver,
 * notification channels and scheduled work. A JDK HttpServer on a free local port logs each
 * request as method, path and decoded body, and answers with canned JSON keyed by path. Tests that
 * depend on background modules poll with await, which idles the main looper between checks, and
 * search the shared log with request. The server and its base URL are companion state shared by
 * every test in the class.
 */
package app.init

import android.app.Activity
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Looper
import androidx.startup.InitializationProvider
import androidx.work.WorkInfo
import androidx.work.WorkManager
import app.AppConfig
import app.AppEnv
import app.account.login.LoginRecorder
import app.ad.loader.AdManager
import app.edit.model.ColdStartResult
import app.log.upload.LogRuntime
import app.net.api.ApiClient
import app.net.receiver.ConnectivityReceiver
import app.net.receiver.event.NetworkStatusEvent
import app.upload.TicketManager
import com.kwai.mv.initmodule.HeartbeatLogWorker
import app.abtest.AbPreference
import app.util.ConfigStore
import app.util.SettingsStore
import com.sun.net.httpserver.HttpServer
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.Collections
import java.util.concurrent.TimeUnit

/**
 * What the start-up modules did once the manifest's Application (MvApplication) started. The
 * backend is a server on this machine, set before the Application is created (@BeforeClass), so
 * the requests made during start-up reach it too.
 */
@RunWith(RobolectricTestRunner::class)
class StartupModulesTest {

    companion object {
        private lateinit var server: HttpServer
        /**
         * Synchronized because server handler threads append while test code reads; request also
         * locks it while iterating, as a synchronized list needs.
         */
        private val requests: MutableList<String> = Collections.synchronizedList(mutableListOf())
        /**
         * Answers keyed by exact request path; any other path gets the bare {"result":1} reply.
         */
        private val answers = mapOf(
            "/rest/mv/conf/coldStart" to """{"result":1,"data":{"resizeHosts":["img.test"],"abConfig":{"configs":{"cold":"yes"}}}}""",
            "/rest/mv/conf/hotStart" to """{"result":1,"data":{"whatsappUrls":["https://wa.test/s"],
                "abConfig":{"configs":{"hot":"yes"}},
                "commercialization":{"showAd":true,"adSdkInit":true,"ordinaryAdType":1,"servitizationAdType":2}}}""",
            "/rest/mv/login/ticket" to """{"result":1,"data":{"algorithm":0,"ticket":"T0"}}"""
        )

        @BeforeClass
        @JvmStatic
        fun startServer() {
            // Port 0 lets the system pick a free port, and a backlog of 0 means the system
            // default.
            server = HttpServer.create(InetSocketAddress("localhost", 0), 0)
            server.createContext("/") { exchange ->
                val body = exchange.requestBody.readBytes().toString(Charsets.UTF_8)
                val path = exchange.requestURI.path
                // Bodies are form-encoded, so they are URL-decoded before logging; checks such as
                // token=tok&userId=42 match the decoded text.
                requests += "${exchange.requestMethod} $path ${URLDecoder.decode(body, "UTF-8")}"
                val answer = (answers[path] ?: """{"result":1}""").toByteArray()
                exchange.responseHeaders.add("Content-Type", "application/json")
                // The exact body length is sent, so the response has a fixed length rather than
                // being chunked.
                exchange.sendResponseHeaders(200, answer.size.toLong())
                exchange.responseBody.use { it.write(answer) }
            }
            server.start()
            // The keys in answers start with /rest/ because that is this base URL's path.
            ApiClient.setBaseUrl("http://localhost:${server.address.port}/rest/")
        }

        @AfterClass
        @JvmStatic
        fun stopServer() {
            // Resets the base URL set in startServer before the server goes away.
            ApiClient.setBaseUrl(null)
            server.stop(0)
        }

        /** Runs the main looper until [value] gives non-null, for at most [seconds]. */
        private fun <T : Any> await(what: String, seconds: Long = 10, value: () -> T?): T {
            // nanoTime is monotonic, so clock changes don't move the deadline; for example, 25
            // seconds adds 25,000,000,000 ns.
            val deadline = System.nanoTime() + TimeUnit.SECONDS.toNanos(seconds)
            while (true) {
                // Idling runs the queued main-looper tasks, so callbacks posted by background
                // modules have run before value is checked.
                shadowOf(Looper.getMainLooper()).idle()
                value()?.let { return it }
                // The deadline is checked after value, so a result that arrives right at the
                // deadline is still returned.
                if (System.nanoTime() > deadline) throw AssertionError("no $what within $seconds s")
                // A 20 ms pause gives background threads and the server time to progress between
                // polls.
                Thread.sleep(20)
            }
        }

        /**
         * Returns the first logged request starting with prefix, such as POST /rest/mv/log/upload,
         * or null so that await keeps polling.
         */
        private fun request(prefix: String) = synchronized(requests) { requests.firstOrNull { it.startsWith(prefix) } }
    }

    /**
     * A getter, not a stored field, so each use reads the application of the current test.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @Test
    fun loggerInitModuleRegistersTheDeviceInfoProvider() {
        // The cast fails the test if the logger module registered some other type.
        val provider = LogRuntime.getAppContext() as LoggerInitModule.DeviceInfoProvider
        // The activity is set up so currentPage has a page to report, and it is torn down at the
        // end.
        val controller = Robolectric.buildActivity(Activity::class.java).setup()
        assertSame(app, provider.context())
        assertEquals(AppConfig.APPLICATION_ID, provider.packageName())
        assertEquals(Activity::class.java.name, provider.currentPage())
        controller.pause().stop().destroy()
    }

    @Test
    fun heartbeatModuleUploadsAHeartBeatEvent() {
        // The first tick comes 10 seconds after the start.
        val upload = await("heartbeat upload", 25) { request("POST /rest/mv/log/upload") }
        // The assertion message prints the whole logged request if the event type is missing.
        assertTrue(upload, upload.contains("\"type\":\"HeartBeat\""))
        // The decoded form body carries the device id as logKey.
        assertTrue(upload, upload.contains("logKey=${AppEnv.deviceId()}"))
    }

    @Test
    fun hotStartConfigModuleAppliesTheConfigAndStoresTheTicketOnForeground() {
        // The saved login gives the ticket request its token tok and user id 42, which are checked
        // below.
        LoginRecorder.saveLoginInfo("ann", null, "tok", 42L, "st", "sec")
        // Clearing both keys first means the values checked below can only come from this
        // foreground.
        SettingsStore.prefs.edit().remove("Ticket").remove("WhatsAppUrls").commit()
        // Starts false, so the true checked later can only come from the hot-start answer's
        // commercialization block.
        AdManager.adEnabled = false
        val controller = Robolectric.buildActivity(Activity::class.java).setup()

        // await keeps polling until getTicket returns a non-empty string.
        await("ticket") { SettingsStore.getTicket().ifEmpty { null } }
        // Waits for the hot-start A/B values specifically, not the cold-start ones that may have
        // been applied earlier.
        await("hot-start config") { AdManager.abConfig?.takeIf { it.configs == mapOf("hot" to "yes") } }
        assertEquals("T0", SettingsStore.getTicket())
        assertTrue(request("POST /rest/mv/login/ticket")!!.contains("token=tok&userId=42"))
        assertEquals(setOf("https://wa.test/s"), SettingsStore.prefs.getStringSet("WhatsAppUrls", null))
        assertTrue(ConfigStore.getCommercializationConfig().canShowAd)
        assertTrue(AdManager.adEnabled)

        controller.pause().stop().destroy()
        // Logs out so later tests start signed out.
        LoginRecorder.logout()
    }

    @Test
    fun ticketIsStoredOnlyForCipherVersionZero() {
        val tickets = TicketManager.getInstance()
        tickets.saveTicket(0, "plain")
        assertEquals("plain", SettingsStore.getTicket())
        // Neither cipher version 2 nor an empty ticket replaces the stored one, so it stays
        // "plain".
        tickets.saveTicket(2, "other")
        tickets.saveTicket(0, "")
        assertEquals("plain", SettingsStore.getTicket())
    }

    @Test
    fun coldStartConfigModuleStoresTheAnswerAndPostsItSticky() {
        // A sticky event stays on the bus after posting, so the result can be read here even
        // though it was posted during start-up.
        val result = await("cold-start result") { EventBus.getDefault().getStickyEvent(ColdStartResult::class.java) }
        assertEquals(listOf("img.test"), result.response.resizeHosts)
        assertEquals(listOf("img.test"), ConfigStore.getResizeHosts())
        // AbConfigPlugin keeps the server's A/B values for the next start.
        await("stored A/B values") { AbPreference.loadJson().takeIf { it.contains("\"cold\":\"yes\"") } }
    }

    @Test
    fun networkMetricsModuleLogsEachApiCall() {
        // blockingFirst makes the call finish before the logs are read.
        ApiClient.getService().getCatalogs().blockingFirst()
        val logs = ShadowLog.getLogsForTag("Analytics").map { it.msg }
        // Expects one cdn_res log of type api and one ApiCost log, each naming the catalogs path.
        assertTrue(logs.toString(), logs.any { it.startsWith("State cdn_res") && it.contains("mv/quote/catalogs") && it.contains("\"type\":\"api\"") })
        assertTrue(logs.toString(), logs.any { it.startsWith("State ApiCost") && it.contains("mv/quote/catalogs") })
    }

    /**
     * Subscribe with EventBus's default posting thread mode delivers on the poster's thread, so
     * seen is filled during onReceive.
     */
    class NetworkEvents {
        val seen = mutableListOf<NetworkStatusEvent>()

        @Subscribe
        fun onEvent(event: NetworkStatusEvent) {
            seen += event
        }
    }

    @Test
    fun connectivityModuleRegistersAReceiverThatPostsTheNetworkState() {
        // an async module: wait until it has registered its receiver on the app
        val receiver = await("connectivity receiver") {
            shadowOf(app).registeredReceivers.firstOrNull { it.broadcastReceiver is ConnectivityReceiver }
        }.broadcastReceiver
        val events = NetworkEvents()
        EventBus.getDefault().register(events)
        val manager = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // With no active network info, the receiver is expected to post a disconnected event,
        // NetworkStatusEvent(false).
        shadowOf(manager).setActiveNetworkInfo(null)
        receiver.onReceive(app, Intent(ConnectivityManager.CONNECTIVITY_ACTION))
        // Unregistered before the assertion so the list can't change afterwards.
        EventBus.getDefault().unregister(events)
        assertEquals(listOf(NetworkStatusEvent(false)), events.seen)
    }

    @Test
    fun notificationChannelModuleCreatesTheMessageAndImChannels() {
        val manager = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // an async module: it runs on the start-up thread after the ones before it
        await("im channel") { manager.getNotificationChannel("im") }
        // The two channels get different labels, and the im channel uses default importance.
        assertEquals("notification", manager.getNotificationChannel("message").name)
        assertEquals("Message", manager.getNotificationChannel("im").name)
        assertEquals(NotificationManager.IMPORTANCE_DEFAULT, manager.getNotificationChannel("im").importance)
    }

    @Test
    fun heartbeatWorkerModuleSchedulesTheHourlyHeartbeatWork() {
        // Robolectric creates no content provider, so WorkManager's (from the manifest) is set up
        // here, as the system does before the application starts; then the module runs again.
        Robolectric.setupContentProvider(InitializationProvider::class.java, "com.kwai.mv.androidx-startup")
        // The module runs again now that WorkManager is initialized.
        HeartbeatWorkerModule().start(app)
        // Waits at most 10 s on the future; a timeout throws and fails the test.
        val work = WorkManager.getInstance(app).getWorkInfosForUniqueWork("HeartbeatLogWorker").get(10, TimeUnit.SECONDS)
        assertEquals(listOf(WorkInfo.State.ENQUEUED), work.map { it.state })
        // single also fails the test if more than one work entry exists under the unique name.
        assertTrue(work.single().tags.contains(HeartbeatLogWorker::class.java.name))
    }
}
