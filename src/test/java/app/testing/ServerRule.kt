package app.testing

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import app.account.login.LoginRecorder
import app.ad.loader.AdManager
import app.mv.template.TemplateAdSlot
import app.net.api.ApiClient
import com.google.gson.JsonParser
import com.kwai.mv.activity.SplashActivity
import mvserver.MvServer
import org.junit.rules.ExternalResource
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import java.io.File
import java.time.Duration

/**
 * The backend stand-in on a free port for one test, the app pointed at it by `mv.server`. With
 * [pausedFrames], frames come as the clock moves (a marquee asks for one after each), not all at
 * once; tests that only idle the looper need them unpaused.
 */
class ServerRule(private val pausedFrames: Boolean = true) : ExternalResource() {
    lateinit var server: MvServer

    override fun before() {
        if (pausedFrames) ShadowChoreographer.setPaused(true)
        server = MvServer.start(0, File("stubs/server/data"))
        System.setProperty(MvServer.PROPERTY, server.url())
        ApiClient.setBaseUrl(null)
    }

    override fun after() {
        System.clearProperty(MvServer.PROPERTY)
        ApiClient.setBaseUrl(null)
        LoginRecorder.logout()
        server.stop()
    }

    /**
     * Starts the app from its launcher with the server's ads on (its hot start's [commercialization]
     * config) and waits until the ad config enables [slot]; returns the intent the launcher starts.
     */
    fun launchWithAdsOn(slot: TemplateAdSlot, commercialization: String): Intent {
        server.backend.config.getAsJsonObject("hotStart").add("commercialization", JsonParser.parseString(commercialization))
        val launch = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        val splash = Robolectric.buildActivity(SplashActivity::class.java, launch).setup().get()
        waitFor("the ad config") { AdManager.isAdEnabledFor(slot).takeIf { it } }
        val home = shadowOf(splash).nextStartedActivity
        // Robolectric logs each start twice (started, and for result) and hands the newest first:
        // left in the for-result log, the splash's start would answer a test's later wait for its own.
        shadowOf(splash).clearNextStartedActivities()
        return home
    }

    /** Signs [phone] in at the server (the user its writes count for) and in the app. */
    fun signIn(phone: String) {
        val api = ApiClient.getService()
        api.sendPhoneCode("+1", phone).blockingFirst()
        val user = api.verifyPhoneCode("+1", phone, server.backend.sentCode("+1", phone)!!).blockingFirst().data!!
        LoginRecorder.saveLoginInfo(user.user!!.name, user.user!!.avatar, user.token, user.userId, "st", "sec")
    }
}

/** Runs the main looper, 10 ms of its clock a step, until [value] gives non-null (background work included), 10 s at most. */
fun <T> waitFor(what: String, value: () -> T?): T {
    val end = System.currentTimeMillis() + 10_000
    while (true) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
        value()?.let { return it }
        check(System.currentTimeMillis() < end) { "$what did not come" }
        Thread.sleep(10)
    }
}

/**
 * Waits until MvApplication's async start-up modules, run one after another on their own thread,
 * are done (a test that opens a screen at once would otherwise race their registrations), running
 * the main looper's due tasks meanwhile but leaving its clock alone; 10 s at most.
 */
fun awaitStartupModules() {
    val end = System.currentTimeMillis() + 10_000
    while (Thread.getAllStackTraces().keys.any { it.name == "app-init-modules" }) {
        check(System.currentTimeMillis() < end) { "the async start-up modules did not finish" }
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(10)
    }
}

/** Lays [list] out on a 1000 x [height] screen and returns its shown children once it has [count]. */
fun shown(list: ViewGroup, count: Int = 1, height: Int = 4000): List<View> = waitFor("the list") {
    list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY))
    list.layout(0, 0, 1000, height)
    (0 until list.childCount).map { list.getChildAt(it) }.takeIf { it.size >= count }
}
