/*
 * Runs Google sign-in end to end under Robolectric against a local com.sun HttpServer that serves
 * fixed JSON for the two login endpoints. It also records each login request's decoded body. setUp
 * clears the login record, the ticket and the stored google_token. startGoogleLogin carries the
 * flow from MvUtils.loginWithDialog to the sign-in screen's intent, and answer returns that
 * screen's result to the SSO activity; both tests use this pair. One test confirms an account and
 * checks the chained server calls and saved login. The other backs out and checks that one cancel
 * was reported and nothing was stored or sent.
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
import app.login.sdk.platform.GooglePlatform
import app.mv.util.MvUtils
import app.net.api.ApiClient
import app.util.SettingsStore
import com.google.android.gms.auth.api.signin.internal.SignInHubActivity
import com.sun.net.httpserver.HttpServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import java.net.InetSocketAddress
import java.net.URLDecoder

/**
 * Google sign-in as the dialog's Google row runs it: MvUtils.loginWithDialog with GooglePlatform
 * starts GoogleSSOActivity, which opens the sign-in screen (the stand-in); the account the user
 * confirms there comes back, its ID token is kept as google_token and exchanged with the server
 * (mv/login/google, then mv/login/thirdToken); the passport token becomes the ticket and the login
 * info is saved. Cancelling the sign-in screen reports one cancel and saves nothing.
 */
@RunWith(RobolectricTestRunner::class)
class GoogleSsoLoginTest {
    private lateinit var server: HttpServer
    /**
     * Additions happen on the server's thread under synchronized(posts), so the list keeps arrival
     * order.
     */
    private val posts = mutableListOf<String>()
    /**
     * Holds one string per callback, in call order. The cancel test expects the exact message
     * passed to onCancel.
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
        // The token is removed so the cancel test's null check cannot see a token left by an
        // earlier test.
        GooglePlatform().prefs.edit().remove("google_token").commit()
        server = HttpServer.create(InetSocketAddress("localhost", 0), 0)
        server.createContext("/") { exchange ->
            val path = exchange.requestURI.path
            // The body is URL-decoded, so assertions compare accessToken=… and token=…&userId=… as
            // plain text.
            val body = URLDecoder.decode(exchange.requestBody.readBytes().toString(Charsets.UTF_8), "UTF-8")
            val answer = when (path) {
                "/rest/mv/login/google" ->
                    """{"result":1,"data":{"token":"third-7","userId":7,"user":{"name":"Ann","avatar":"a.png"}}}"""
                "/rest/mv/login/thirdToken" ->
                    """{"result":1,"data":{"userId":7,"passportToken":"pass-7","security":"sec-7"}}"""
                else -> """{"result":1}"""
            }.toByteArray()
            // Only paths under /rest/mv/login/ are recorded; an empty list therefore means the app
            // made no login request.
            if (path.startsWith("/rest/mv/login/")) synchronized(posts) { posts += "$path $body" }
            exchange.responseHeaders.add("Content-Type", "application/json")
            exchange.sendResponseHeaders(200, answer.size.toLong())
            exchange.responseBody.use { it.write(answer) }
        }
        server.start()
        // The port is the one the system assigned to port 0 in create.
        ApiClient.setBaseUrl("http://localhost:${server.address.port}/rest/")
    }

    @After
    fun tearDown() {
        ApiClient.setBaseUrl(null)
        // stop(0) closes the server without a grace period for open exchanges.
        server.stop(0)
    }

    /** Runs the main looper until [done] holds (the app's work hops to io threads and back). */
    private fun idleUntil(done: () -> Boolean) {
        // The final assert re-checks done(), so a result that arrives just as the deadline passes
        // is still accepted.
        val deadline = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertTrue("timed out", done())
    }

    /** The login as the Google row starts it, up to the sign-in screen the SSO activity opens. */
    private fun startGoogleLogin(): Pair<ActivityController<GoogleSSOActivity>, Intent> {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The dialog flow records a plain start on the host; Robolectric does not launch it, so
        // the SSO activity is built from that intent.
        MvUtils.loginWithDialog(host, GooglePlatform(), callback)
        val ssoIntent = shadowOf(host).nextStartedActivity
        assertEquals(GoogleSSOActivity::class.java.name, ssoIntent.component!!.className)
        // The controller is kept, not the activity, so the caller can still reach it through
        // get().
        val sso = Robolectric.buildActivity(GoogleSSOActivity::class.java, ssoIntent).setup()
        var signIn: Intent? = null
        // Robolectric records the host's plain start too (request code -1); the sign-in screen is 18.
        idleUntil {
            val started = shadowOf(sso.get()).nextStartedActivityForResult
            if (started?.requestCode == 18) signIn = started.intent
            signIn != null
        }
        assertEquals(SignInHubActivity::class.java.name, signIn!!.component!!.className)
        return sso to signIn!!
    }

    /** The sign-in screen's answer, handed back to the SSO activity under request code 18. */
    private fun answer(sso: GoogleSSOActivity, signIn: Intent, hub: SignInHubActivity) {
        // The hub's code and intent are passed on unchanged: OK after its OK button, or whatever
        // it set after a back press.
        shadowOf(sso).receiveResult(signIn, shadowOf(hub).resultCode, shadowOf(hub).resultIntent)
    }

    @Test
    fun chosenAccountSignsInAndSavesThePassport() {
        val (sso, signIn) = startGoogleLogin()
        val hub = Robolectric.buildActivity(SignInHubActivity::class.java, signIn).setup().get()
        // The screen: e-mail, name, OK, Cancel.
        val screen = hub.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as LinearLayout
        (screen.getChildAt(0) as EditText).setText("ann@example.com")
        (screen.getChildAt(1) as EditText).setText("Ann")
        // Child 2 is OK, after the e-mail and name fields filled above.
        screen.getChildAt(2).performClick()
        answer(sso.get(), signIn, hub)

        idleUntil { events.size >= 2 }
        assertEquals(listOf("start", "success"), events)
        // The ID token is made by the sign-in screen, so only its presence is asserted here. The
        // server requests must then carry that same value.
        val idToken = GooglePlatform().token
        assertTrue(idToken!!.isNotEmpty())
        // The ID token travels as accessToken. The second call reuses token third-7 and userId 7
        // from the first call's answer.
        assertEquals(
            listOf("/rest/mv/login/google accessToken=$idToken", "/rest/mv/login/thirdToken token=third-7&userId=7"),
            posts)
        assertEquals("pass-7", SettingsStore.prefs.getString("Ticket", null))
        assertEquals(7L, LoginRecorder.getLoginInfo().id)
        // The login info keeps the mv/login/google token third-7, while the passport token pass-7
        // goes to the ticket.
        assertEquals("third-7", LoginRecorder.getLoginInfo().token)
        assertEquals("Ann", LoginRecorder.getUser().name)
        assertTrue(sso.get().isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(sso.get()).resultCode)
    }

    @Test
    fun cancelledSignInReportsOneCancelAndSavesNothing() {
        val (sso, signIn) = startGoogleLogin()
        val hub = Robolectric.buildActivity(SignInHubActivity::class.java, signIn).setup().get()
        // Backing out sets the hub's cancelled result, which answer then passes to the SSO
        // activity.
        hub.onBackPressed()
        answer(sso.get(), signIn, hub)
        // A single idle is enough here because the cancel path makes no server call to wait for.
        shadowOf(Looper.getMainLooper()).idle()

        // Exactly one cancel, with this message, follows start; a second cancel or a success would
        // change the list.
        assertEquals(listOf("start", "cancel:Platform cancel by user"), events)
        // The most recent dialog shown during the flow must be closed after the cancel.
        assertTrue(!ShadowDialog.getLatestDialog().isShowing)
        assertEquals(Activity.RESULT_CANCELED, shadowOf(sso.get()).resultCode)
        assertNull(GooglePlatform().token)
        assertTrue(posts.isEmpty())
        // The id stays at 0, the value left by logout in setUp.
        assertEquals(0L, LoginRecorder.getLoginInfo().id)
    }
}
