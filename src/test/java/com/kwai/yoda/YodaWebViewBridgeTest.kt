package com.kwai.yoda

import android.app.Activity
import app.AppContext
import com.kwai.yoda.bridge.YodaJavascriptBridge
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

/**
 * A page's bridge call as the app's own YodaWebView handles it: the page's script calls
 * __yodaBridge__.invoke(namespace, command, params, callbackId) on the object the view adds to the
 * page; the function YodaWebView registered for ui.showToast shows the text and the page is answered
 * through window.__yodaBridgeCallback__(callbackId, result).
 */
@RunWith(RobolectricTestRunner::class)
class YodaWebViewBridgeTest {

    @Test
    fun aPageShowToastCallShowsTheTextAndAnswersThePage() {
        AppContext.setApplication(RuntimeEnvironment.getApplication())
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val webView = YodaWebView(activity)

        // What the page's script reaches under the name it calls.
        val bridge = shadowOf(webView).getJavascriptInterface("__yodaBridge__") as YodaJavascriptBridge
        bridge.invoke("ui", "showToast", "{\"text\":\"Saved to drafts\"}", "cb7")
        ShadowLooper.idleMainLooper()

        assertEquals("Saved to drafts", ShadowToast.getTextOfLatestToast())
        val script = shadowOf(webView).lastEvaluatedJavascript
        assertNotNull(script)
        assertTrue(script, script.contains("window.__yodaBridgeCallback__(\"cb7\","))
        val quoted = script.substring(script.indexOf("\"cb7\",") + 6, script.lastIndexOf(")"))
        val answer = JSONObject(JSONObject("{\"v\":$quoted}").getString("v"))
        assertEquals(1, answer.getInt("result"))
    }
}
