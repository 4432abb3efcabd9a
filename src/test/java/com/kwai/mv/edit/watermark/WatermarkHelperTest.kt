/*
 * Opens the MV editor through MvEditorRig on an uncreated file in a temporary folder. It then
 * watches the project's animated sub-assets for the one whose externalAssetId marks the logo. The
 * test records the first logo path, opens the watermark dialog and picks its first item. It types
 * into the full-screen edit layout, taps the done text, and polls until the logo path changes.
 * views flattens the view tree so the done button can be found by its text.
 */
package com.kwai.mv.edit.watermark

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.kwai.mv.R
import com.kwai.mv.activity.MvEditorRig
import com.kwai.mv.activity.MvEditorRig.until
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import java.io.File

/** The editor's watermark: the default one goes into the project; editing its text there renders a new one. */
@RunWith(RobolectricTestRunner::class)
class WatermarkHelperTest {
    @get:Rule
    val folder = TemporaryFolder()

    /**
     * Returns v followed by every descendant, depth-first in pre-order. A view that is not a
     * ViewGroup yields a list of one.
     */
    private fun views(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    @Test
    fun defaultWatermarkIsInTheProjectAndItsTextCanBeEdited() {
        val editor = MvEditorRig.open(File(folder.root, "mine.png")).get()
        val project = editor.editModel.project
        // Re-reads the project on each call, so polling sees a replaced asset. Returns null while
        // no logo asset is present.
        fun logo() = project.animatedSubAssets.firstOrNull { it.externalAssetId == "WATERMARK_ASSET_LOGO_ID" }?.assetPath
        until { logo() != null }
        val first = logo()!!
        assertTrue(File(first).isFile)

        editor.findViewById<View>(R.id.water_mark_view).performClick()
        val list = ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.recycler_view)
        // The dialog's list is never laid out in a window, so each poll measures it and lays it
        // out at 1000x300 before counting its children.
        until {
            list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 1000, 300)
            list.childCount > 0
        }
        list.getChildAt(0).performClick()
        val edit = editor.fullScreenEditLayout!!
        edit.editText.setText("Sam")
        views(edit).filterIsInstance<TextView>().first { it.text == editor.getString(R.string.edit_effect_done) }.performClick()
        // A new asset path, not a changed file at the old path, is what shows that the watermark
        // was rendered again.
        until { logo() != null && logo() != first }
        assertNotEquals(first, logo())
    }
}
