/*
 * Each routing case builds BrileDexRouterActivity from an intent holding the template under
 * extra_template, an EditContext and, optionally, media paths. It then reads the single activity
 * the router started. route also checks that the template id travels on under one of two keys, and
 * that pausing and resuming the router finishes it. The second test goes through
 * TemplateEditor.launchTemplate on a plain FragmentActivity host instead. That way it sees the
 * version dialog and the offline toast that come before any routing.
 */
package com.kwai.mv.edit

import android.content.Intent
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import app.mv2.TemplateEditor
import app.obtarex.MvConfig
import app.res3.StringRes
import app.model.MvTemplate
import app.model.sticker.TextSticker
import com.kwai.mv.activity.BrileDexActivity
import com.kwai.mv.album.AlbumActivity
import com.kwai.mv.export.log.EditContext
import com.kwai.mv.shot.ShotActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/**
 * The make flow's router sends a template to its maker: a photo template without media to the
 * album, one with media to the editor, a magic-face template to the shoot screen; it closes once
 * the user comes back to it. Before it, a template too new for this version asks for an update, an
 * offline one is refused.
 */
@RunWith(RobolectricTestRunner::class)
class BrileDexRouterActivityTest {

    /**
     * Each case uses its own id, so the id check inside route ties each started intent to its own
     * template.
     */
    @Test
    fun eachTemplateGoesToItsMaker() {
        // With null media, the extra_media_paths extra is left out of the intent altogether.
        assertEquals(AlbumActivity::class.java.name, route(MvTemplate().apply { id = 101 }, null))
        assertEquals(BrileDexActivity::class.java.name, route(MvTemplate().apply { id = 102; originElementModels = listOf(TextSticker()) }, arrayListOf("/sdcard/a.jpg")))
        assertEquals(ShotActivity::class.java.name, route(MvTemplate().apply { id = 107; templateType = "mv_magic_face" }, null))
    }

    @Test
    fun aTooNewTemplateAsksForAnUpdateAndAnOfflineOneOnlySaysSo() {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // A minSdkVersion of one above MvConfig.maxTemplates puts the template just past the
        // version limit.
        TemplateEditor.launchTemplate(host, MvTemplate().apply { id = 104; minSdkVersion = MvConfig.maxTemplates + 1 }, "LIBRARY")
        // Idling lets the dialog fragment transaction commit before the dialog is looked up by its
        // tag.
        shadowOf(Looper.getMainLooper()).idle()
        assertNotNull(host.supportFragmentManager.findFragmentByTag("TemplateVersionUpgradeDialog"))
        TemplateEditor.launchTemplate(host, MvTemplate().apply { id = 105; offline = true }, "LIBRARY")
        assertEquals(host.getString(StringRes.template_offline), ShadowToast.getTextOfLatestToast())
        // Neither launch started an activity from the host. The dialog and the toast are the only
        // outcomes.
        assertNull(shadowOf(host).nextStartedActivity)
    }

    /**
     * Returns the started activity's class name, after asserting that the template went with it
     * and that the router finishes.
     */
    private fun route(template: MvTemplate, media: ArrayList<String>?): String {
        val intent = Intent(RuntimeEnvironment.getApplication(), BrileDexRouterActivity::class.java)
            .putExtra("extra_template", template).putExtra("key_export_context", EditContext())
        // The media extra is added only when a list is given, so null and an empty list are
        // different inputs.
        media?.let { intent.putStringArrayListExtra("extra_media_paths", it) }
        val controller = Robolectric.buildActivity(BrileDexRouterActivity::class.java, intent).setup()
        val next = shadowOf(controller.get()).nextStartedActivity
        // The template is accepted under either key. If the intent has neither, the cast of null
        // below fails the test.
        val sent = next.getSerializableExtra("key_mv_template") ?: next.getSerializableExtra("extra_template")
        assertEquals(template.id, (sent as MvTemplate).id)
        // Pausing and then resuming acts like the user coming back from the started screen. The
        // router should be finishing only after that return.
        controller.pause().resume()
        assertTrue(controller.get().isFinishing)
        return next.component!!.className
    }
}
