/*
 * Each test opens the editor through MvEditorRig on an image path in a fresh temporary folder.
 * Before that, open prepares the download library and the reported free storage, starts an
 * MvServer serving stubs/server/data and puts its URL into the MvServer property. Tests click the
 * editor's effect buttons, use until to wait for lists that fill later, and use row to find a list
 * row by the text in a given view. They then check the choice landed in editor.editModel. stop
 * clears the property, calls ApiClient.setBaseUrl(null) again and stops the server.
 */
package app.briledex.effect

import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import app.net.api.ApiClient
import com.google.android.material.tabs.TabLayout
import com.liulishuo.okdownload.OkDownloadProvider
import com.kwai.mv.R
import com.kwai.mv.activity.BrileDexActivity
import com.kwai.mv.activity.MvEditorRig
import com.kwai.mv.activity.MvEditorRig.row
import com.kwai.mv.activity.MvEditorRig.until
import mvserver.MvServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowStatFs
import java.io.File

/** The editor's effect panels (mask and filter tabs, music beat) put the chosen effect into the edit project. */
@RunWith(RobolectricTestRunner::class)
class EditEffectsTest {
    /**
     * Gives each test a new directory for the editor's image file; JUnit deletes it afterwards.
     */
    @get:Rule
    val folder = TemporaryFolder()
    private lateinit var server: MvServer
    private lateinit var editor: BrileDexActivity

    @Before
    fun open() {
        // the download library's context, as the platform gives it at process start
        Robolectric.setupContentProvider(OkDownloadProvider::class.java)
        // the device's free storage (the host's StatFs reports none, and the download checks it)
        ShadowStatFs.registerStats("/", 100_000, 100_000, 100_000)
        server = MvServer.start(0, File("stubs/server/data"))
        // The server's URL goes into the system property before the editor opens.
        System.setProperty(MvServer.PROPERTY, server.url())
        ApiClient.setBaseUrl(null)
        editor = MvEditorRig.open(File(folder.root, "mine.png")).get()
    }

    @After
    fun stop() {
        System.clearProperty(MvServer.PROPERTY)
        ApiClient.setBaseUrl(null)
        server.stop()
    }

    /**
     * Finds a tab page by tag in the dialog's child fragment manager and returns its list; !!
     * fails if that page has not been created.
     */
    private fun page(dialog: EditEffectDialog, tag: String) =
        dialog.childFragmentManager.findFragmentByTag(tag)!!.requireView().findViewById<RecyclerView>(R.id.recycler_view)

    @Test
    fun maskAndFilterTabsApplyTheirChoice() {
        editor.findViewById<View>(R.id.cl_effect).performClick()
        until { editor.supportFragmentManager.findFragmentByTag("effect_dialog") != null }
        val dialog = editor.supportFragmentManager.findFragmentByTag("effect_dialog") as EditEffectDialog
        val masks = page(dialog, "page_mask")
        // The mask list fills after the server answers, so the test waits for the row before
        // clicking it.
        until { row(masks, R.id.tv_label, "Stars") != null }
        row(masks, R.id.tv_label, "Stars")!!.performClick()
        // Choosing "Stars" is expected to add the animated sub-asset with external id
        // mask_video_id_201 and to set maskId to 201.
        until { editor.editModel.project.animatedSubAssets.any { it.externalAssetId == "mask_video_id_201" } }
        assertEquals(201L, editor.editModel.maskId)

        // Tab index 1 brings up the filter page, which is looked up only after the tab is
        // selected.
        dialog.requireView().findViewById<TabLayout>(R.id.tab_layout).getTabAt(1)!!.select()
        val filters = page(dialog, "page_filter")
        until { row(filters, R.id.filter_name, "Film") != null }
        row(filters, R.id.filter_name, "Film")!!.performClick()
        // The filter choice is recorded as effectId 301.
        until { editor.editModel.effectId == 301L }
    }

    @Test
    fun beatPanelSetsTheBeat() {
        editor.findViewById<View>(R.id.cl_music_effect).performClick()
        // The beat panel is expected to be showing at once as an AlertDialog, so there is no wait
        // here.
        val panel = ShadowDialog.getLatestDialog() as AlertDialog
        // Clicking position 1 sets selectedId to "1" and effectIndex to 1 and dismisses the panel.
        panel.listView.performItemClick(null, 1, 1)
        assertEquals("1", editor.editModel.selectedId)
        assertEquals(1, editor.effectIndex)
        assertFalse(panel.isShowing)
    }
}
