/*
 * Runs Facebook sign-in end to end under Robolectric, with the app's ApiClient pointed at a local
 * com.sun HttpServer. The server answers the two login endpoints with fixed JSON and records each
 * login request. setUp clears the login record, the ticket and the Facebook platform's session, so
 * the test starts signed out. The test carries each step by hand: the host's recorded start builds
 * the SSO activity, that activity's start for a result builds the login screen, and receiveResult
 * returns the screen's result. Between steps it polls the main looper, and it checks the recorded
 * callback events, stored prefs and server requests.
 */
package com.kwai.mv.loginplatform.activity

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import app.AppContext
import app.account.login.LoginRecorder
import app.login.sdk.api.LoginCallback
import app.login.sdk.platform.FacebookPlatform
import app.mv.util.MvUtils
import app.net.api.ApiClient
import app.util.SettingsStore
import com.facebook.FacebookActivity
import com.sun.net.httpserver.HttpServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.net.InetSocketAddress
import java.net.URLDecoder

/**
 * Facebook sign-in as the dialog's Facebook row runs it: MvUtils.loginWithDialog with
 * FacebookPlatform starts FacebookSSOActivity, whose timeout task opens the login screen (the
 * stand-in) through LoginManager; the token handed back for the account the user entered is kept
 * with its user id and expiry, and exchanged with the server (mv/login/facebook, then
 * mv/login/thirdToken); the passport token becomes the ticket. (Its cancel path is
 * BaseSsoActivity.cancelLogin, covered by GoogleSsoLoginTest.)
 */
@RunWith(RobolectricTestRunner::class)
class FacebookSsoLoginTest {
    private lateinit var server: HttpServer
    /**
     * Requests arrive on the server's own thread, so additions are synchronized; their order is
     * the order the app sent them.
     */
    private val posts = mutableListOf<String>()
    /**
     * Holds one string per LoginCallback invocation, in call order; success should give exactly
     * start and then success.
     */
    private val events = mutableListOf<String>()
    private val callback = object : LoginCallback {
        override fun onStart() { events += "start" }
        override fun onSuccess() { events += "success" }
        override fun onError(throwable: Throwable) { events += "error:${throwable.message}" }
        override fun onCancel(error: String?) { events += "cancel:$error" }
    }

    @Before
    fun setUp() {
        AppContext.setApplication(RuntimeEnvironment.getApplication())
        LoginRecorder.logout()
        SettingsStore.prefs.edit().remove("Ticket").commit()
        FacebookPlatform().signOut()
        // Port 0 lets the system pick a free port, and backlog 0 takes the system default; the
        // chosen port is read back below.
        server = HttpServer.create(InetSocketAddress("localhost", 0), 0)
        server.createContext("/") { exchange ->
            val path = exchange.requestURI.path
            // Form bodies are URL-decoded, so assertions can compare plain text such as
            // accessToken=<token>.
            val body = URLDecoder.decode(exchange.requestBody.readBytes().toString(Charsets.UTF_8), "UTF-8")
            // Any path other than the two login endpoints still gets a 200 answer of {"result":1}.
            val answer = when (path) {
                "/rest/mv/login/facebook" ->
                    """{"result":1,"data":{"token":"third-9","userId":9,"user":{"name":"Bo","avatar":"b.png"}}}"""
                "/rest/mv/login/thirdToken" ->
                    """{"result":1,"data":{"userId":9,"passportToken":"pass-9","security":"sec-9"}}"""
                else -> """{"result":1}"""
            }.toByteArray()
            // Only requests under /rest/mv/login/ are recorded, so other calls the app makes do
            // not disturb the expected list.
            if (path.startsWith("/rest/mv/login/")) synchronized(posts) { posts += "$path $body" }
            exchange.responseHeaders.add("Content-Type", "application/json")
            exchange.sendResponseHeaders(200, answer.size.toLong())
            exchange.responseBody.use { it.write(answer) }
        }
        server.start()
        // The base URL ends in /rest/, so the app's login calls reach the paths matched above.
        ApiClient.setBaseUrl("http://localhost:${server.address.port}/rest/")
    }

    @After
    fun tearDown() {
        ApiClient.setBaseUrl(null)
        // stop(0) closes the server without waiting for open exchanges.
        server.stop(0)
    }

    /** Runs the main looper until [done] holds (a timer thread and io threads hop back to it). */
    private fun idleUntil(done: () -> Boolean) {
        // The loop sleeps 20 ms so timer and io threads can post work. The final assert calls
        // done() once more, so a result that lands at the deadline still passes.
        val deadline = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertTrue("timed out", done())
    }

    @Test
    fun enteredAccountSignsInAndSavesTokenAndPassport() {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        MvUtils.loginWithDialog(host, FacebookPlatform(), callback)
        val ssoIntent = shadowOf(host).nextStartedActivity
        assertEquals(FacebookSSOActivity::class.java.name, ssoIntent.component!!.className)
        val sso = Robolectric.buildActivity(FacebookSSOActivity::class.java, ssoIntent).setup().get()
        // The timeout task opens the login screen 500 ms later, from a timer thread.
        var login: Intent? = null
        // Robolectric also records plain starts with request code -1; only a start for a result is
        // taken as the login screen.
        idleUntil {
            val started = shadowOf(sso).nextStartedActivityForResult
            if (started != null && started.requestCode != -1) login = started.intent
            login != null
        }
        assertEquals(FacebookActivity::class.java.name, login!!.component!!.className)

        // The screen: user id, the permissions asked for, OK, Cancel.
        val screenActivity = Robolectric.buildActivity(FacebookActivity::class.java, login).setup().get()
        val screen = screenActivity.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as LinearLayout
        (screen.getChildAt(0) as EditText).setText("10042")
        screen.getChildAt(2).performClick()
        // The time is taken before the result is delivered, so the saved expiry must lie in the
        // future of this point.
        val before = System.currentTimeMillis()
        // Robolectric does not route the screen's result on its own, so it is delivered to the SSO
        // activity here.
        shadowOf(sso).receiveResult(login, shadowOf(screenActivity).resultCode, shadowOf(screenActivity).resultIntent)
        val handedBack = shadowOf(screenActivity).resultIntent.getStringExtra(FacebookActivity.EXTRA_TOKEN)

        idleUntil { events.size >= 2 }
        assertEquals(listOf("start", "success"), events)
        // A fresh instance is used, so the checks read what the login left in shared state, not
        // fields of the instance that ran it.
        val platform = FacebookPlatform()
        assertEquals(handedBack, platform.token)
        assertEquals("10042", platform.prefs.getString("facebook_id", null))
        assertTrue(platform.prefs.getLong("facebook_expires", 0) > before)
        assertTrue(platform.isLoggedIn)
        // The second request uses token third-9 and userId 9 from the first response, so the
        // exchange is chained in this order.
        assertEquals(
            listOf("/rest/mv/login/facebook accessToken=$handedBack", "/rest/mv/login/thirdToken token=third-9&userId=9"),
            posts)
        // The passport token pass-9 from mv/login/thirdToken is what becomes the ticket.
        assertEquals("pass-9", SettingsStore.prefs.getString("Ticket", null))
        assertEquals(9L, LoginRecorder.getLoginInfo().id)
        assertEquals("Bo", LoginRecorder.getUser().name)
        assertTrue(sso.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(sso).resultCode)
    }
}
