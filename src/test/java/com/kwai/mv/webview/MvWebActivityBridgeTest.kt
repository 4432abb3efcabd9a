/*
 * Exercises MvWebActivity's bridge functions by calling invoke on the web view's javascriptBridge,
 * as a page would, and then parsing the script the activity evaluates to answer that call. Each
 * bridge test opens the screen through open(), which runs the full lifecycle so that the
 * yodaController and the title bar exist. After each invoke the test calls answer(), which idles
 * the main looper and pulls out the JSON sent back for one callback id. The pendant test instead
 * goes through app start-up and LanguageSelectActivity, so it depends on the shared server having
 * served the biz config first.
 */
package com.kwai.mv.webview

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.core.hybrid.entity.LaunchModel
import com.kwai.mv.R
import com.kwai.yoda.model.ButtonParams
import app.hybrid.manager.HybridManagerImpl
import app.startup.AppStartupInit
import app.testing.ServerRule
import app.testing.waitFor
import app.util.ConfigStore
import com.braderia.gifshow.bean.ColdStartResponse
import com.braderia.gifshow.bean.PendantConfig
import com.kwai.mv.settings.language.LanguageSelectActivity
import org.junit.ClassRule
import org.robolectric.RuntimeEnvironment
import java.io.File
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/**
 * Drives the web screen's own bridge functions the way a page calls them (invoke on the JS bridge)
 * and reads the answer the page gets back (window.__yodaBridgeCallback__); the title bar shows the
 * launch title and its back button, which shows its icon, closes the page; the pendant's page,
 * opened by its biz id alone, loads the URL of the server's biz config.
 */
@RunWith(RobolectricTestRunner::class)
class MvWebActivityBridgeTest {
    companion object {
        /** Up before each test's Application starts, whose web stack then loads the biz config from it. */
        @ClassRule @JvmField val server = ServerRule(pausedFrames = false)
    }

    /**
     * The title defaults to null, so only the title-bar test sets one; setup() runs create, start
     * and resume before the activity is returned.
     */
    private fun open(title: String? = null): MvWebActivity {
        val intent = Intent().putExtra("model", LaunchModel.Builder("http://localhost/page.html").setTitle(title).build())
        return Robolectric.buildActivity(MvWebActivity::class.java, intent).setup().get()
    }

    @Test
    fun thePendantsPageOpensByItsBizIdAtTheBizConfigsUrl() {
        val app = RuntimeEnvironment.getApplication()
        // Polls until the hybrid manager's loaded params hold a biz entry whose URL is on this
        // server; without that entry the pendant's biz id would have nothing to resolve against.
        waitFor("the biz config") { HybridManagerImpl.getInstance().appConfigParams?.mBizInfoList?.find { it.mUrl.startsWith(server.server.url()) } }
        // The icon path is relative to the test's working directory.
        val icon = File("stubs/server/data/media/icon.png").absolutePath
        // Saving a cold-start response with a pendant config and then rerunning AppStartupInit
        // makes the app pick up that pendant.
        ConfigStore.saveColdStartResponse(ColdStartResponse().apply { pendantConfig = PendantConfig("p1", icon, "help", true, 60, 60) })
        AppStartupInit().init(app)
        Robolectric.buildActivity(LanguageSelectActivity::class.java).setup().get().findViewById<View>(R.id.iv_pendant).performClick()
        // The pendant click starts the page through the application context, so the intent is
        // taken from the application's shadow.
        val page = Robolectric.buildActivity(MvWebActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        assertEquals(server.server.url() + "media/help.html", shadowOf(page.yodaController.webView).lastLoadedUrl)
    }

    @Test
    fun theTitleBarShowsThePageTitleAndItsBackButtonClosesThePage() {
        val activity = open("Help")
        val bar = activity.findViewById<ViewGroup>(R.id.title_bar)
        assertEquals("Help", bar.findViewWithTag<TextView>("title").text.toString())
        // The title bar's views are found by tag: "title" for the text and
        // ButtonParams.PositionId.LEFT1 for the back button.
        val back = bar.findViewWithTag<ImageView>(ButtonParams.PositionId.LEFT1)
        assertNotNull(back.drawable)
        back.performClick()
        assertTrue(activity.isFinishing)
    }

    /** The JSON the page was last answered with, for callbackId. */
    private fun answer(activity: MvWebActivity, callbackId: String): JSONObject {
        // The bridge answers through a posted task, so the looper must be idled first; only the
        // latest evaluated script is kept, so each answer must be read before the next invoke.
        ShadowLooper.idleMainLooper()
        val script = shadowOf(activity.yodaController.webView).lastEvaluatedJavascript
        assertNotNull(script)
        assertTrue(script, script.contains("\"$callbackId\""))
        // Takes everything after the comma that follows the quoted id, up to the last ")": the
        // second argument, a JSON string literal. For example,
        // window.__yodaBridgeCallback__("cb1","{\"result\":1}") gives "{\"result\":1}".
        val quoted = script.substring(script.indexOf(",", script.indexOf("\"$callbackId\"")) + 1, script.lastIndexOf(")"))
        // Wrapping the literal as the value of "v" lets JSONObject unescape it; the inner string,
        // {"result":1} in the example, is then parsed into the answer.
        return JSONObject(JSONObject("{\"v\":$quoted}").getString("v"))
    }

    @Test
    fun theSevenFunctionsAreRegisteredUnderTheirNames() {
        // Only checks that each name is present; other registered names do not fail the test.
        val names = open().yodaController.webView.javascriptBridge.functionNames
        for (name in listOf("webview.reload", "page.getPageInfo", "activity.startActivity", "host.getHostInfo",
                "context.getUserInfo", "screen.setOrientation", "result.startActivityForResult")) {
            assertTrue(name, names.contains(name))
        }
    }

    @Test
    fun screenOrientationFollowsThePage() {
        val activity = open()
        // The arguments are namespace, command, params as a JSON string, and the callback id.
        activity.yodaController.webView.javascriptBridge.invoke("screen", "setOrientation", "{\"orientation\":\"landscape\"}", "cb1")
        assertEquals(1, answer(activity, "cb1").getInt("result"))
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.requestedOrientation)

        activity.yodaController.webView.javascriptBridge.invoke("screen", "setOrientation", "{\"orientation\":\"sideways\"}", "cb2")
        // An orientation value the function does not accept is answered with 125006 instead of 1.
        assertEquals(125006, answer(activity, "cb2").getInt("result"))
    }

    @Test
    fun aScreenOpenedForAResultAnswersThePage() {
        val activity = open()
        activity.yodaController.webView.javascriptBridge.invoke("result", "startActivityForResult", "{\"url\":\"mvmaster://app.example/pick\"}", "cb3")
        // The start of the picked screen is handled on the main looper, so the looper is idled
        // before the started intent is read.
        ShadowLooper.idleMainLooper()
        val started = shadowOf(activity).nextStartedActivityForResult
        assertEquals("mvmaster://app.example/pick", started.intent.dataString)
        // Delivers RESULT_OK with the extra picked=a, as if the opened screen had returned; the
        // bridge then answers cb3 with the result code and the extras under "data".
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, Intent().putExtra("picked", "a"))
        val answer = answer(activity, "cb3")
        assertEquals(1, answer.getInt("result"))
        assertEquals(Activity.RESULT_OK, answer.getInt("resultCode"))
        assertEquals("a", answer.getJSONObject("data").getString("picked"))
    }

    @Test
    fun signedOutPagesSeeNoUser() {
        val activity = open()
        // Empty params; with no sign-in in this test, the page is told isLogin is false.
        activity.yodaController.webView.javascriptBridge.invoke("context", "getUserInfo", "", "cb4")
        val answer = answer(activity, "cb4")
        assertEquals(1, answer.getInt("result"))
        assertEquals(false, answer.getBoolean("isLogin"))
    }
}
