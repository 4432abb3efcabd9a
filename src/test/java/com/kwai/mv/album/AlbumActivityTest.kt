/*
 * Drives AlbumActivity under Robolectric, with MediaStandIn registered as the MediaStore provider
 * so the grid shows two photos. The first test opens the picker for a template with id 101 and
 * checks that Next with no pick shows a toast and leaves it open. It then taps the second and
 * first cells and expects BrileDexActivity with both paths and the template, and the picker
 * finishing. The second test builds the intent through AlbumRouterImpl with two existing photos
 * and index 1. The one pick replaces the second path and is read back through the same router.
 * grid waits until the media list has cells.
 */
package com.kwai.mv.album

import android.app.Activity
import android.content.Intent
import app.album.core.AlbumRouterImpl
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import android.provider.MediaStore
import app.model.MvTemplate
import app.model.sticker.TextSticker
import com.kwai.mv.R
import com.kwai.mv.activity.BrileDexActivity
import com.kwai.mv.export.log.EditContext
import com.kwai.mv.home.template.india.TemplateLibraryActivityTest.Companion.waitFor
import com.kwai.photoselector.SelectorActivityTest.MediaStandIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/**
 * The picker for a two-photo template: the device's photos list (newest first), Next waits for a
 * pick, each tap fills the next slot, Next hands the picked paths with the template to the editor
 * and closes. Opened to change one photo of the editor, the picked photo replaces it and the paths
 * go back to the editor.
 */
@RunWith(RobolectricTestRunner::class)
class AlbumActivityTest {

    @Test
    fun pickedPhotosGoToTheEditorOnNext() {
        // Registering under MediaStore.AUTHORITY routes the activity's media queries to
        // MediaStandIn.
        Robolectric.setupContentProvider(MediaStandIn::class.java, MediaStore.AUTHORITY)
        // The template travels whole as an extra, and its id 101 is checked again on the editor's
        // intent.
        val template = MvTemplate().apply { id = 101; originElementModels = listOf(TextSticker(), TextSticker()) }
        val intent = Intent(RuntimeEnvironment.getApplication(), AlbumActivity::class.java)
            .putExtra("key_mv_template", template).putExtra("key_edit_context", EditContext())
        val activity = Robolectric.buildActivity(AlbumActivity::class.java, intent).setup().get()
        val grid = grid(activity)
        assertEquals(2, grid.childCount)
        activity.findViewById<View>(R.id.next_view).performClick()
        assertEquals(activity.getString(R.string.album_select_media_first), ShadowToast.getTextOfLatestToast())
        // Without a pick, Next only shows the toast and the picker stays open.
        assertFalse(activity.isFinishing)
        // Taps go cell 1 then cell 0. The expected order a.jpg, b.jpg shows each tap fills the
        // next slot, so cell 1 holds a.jpg.
        grid.getChildAt(1).performClick()
        grid.getChildAt(0).performClick()
        activity.findViewById<View>(R.id.next_view).performClick()

        val next = shadowOf(activity).nextStartedActivity
        assertEquals(BrileDexActivity::class.java.name, next.component!!.className)
        assertEquals(listOf("/sdcard/DCIM/a.jpg", "/sdcard/DCIM/b.jpg"), next.getStringArrayListExtra("key_media_paths"))
        assertEquals(101L, (next.getSerializableExtra("key_mv_template") as MvTemplate).id)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun aChangedPhotoGoesBackToTheEditor() {
        Robolectric.setupContentProvider(MediaStandIn::class.java, MediaStore.AUTHORITY)
        // Index 1 selects the second existing path, y.jpg, as the one to change.
        val intent = AlbumRouterImpl().createIntentWithMedia(RuntimeEnvironment.getApplication(),
            arrayListOf(MediaInfo("/sdcard/x.jpg"), MediaInfo("/sdcard/y.jpg")), 1, false, null)
        val activity = Robolectric.buildActivity(AlbumActivity::class.java, intent).setup().get()
        grid(activity).getChildAt(0).performClick()
        activity.findViewById<View>(R.id.next_view).performClick()
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        // x.jpg stays in slot 0, while slot 1 takes cell 0's b.jpg in place of y.jpg.
        assertEquals(listOf("/sdcard/x.jpg", "/sdcard/DCIM/b.jpg"),
            AlbumRouterImpl().parseOutputPaths(shadowOf(activity).resultIntent))
        assertTrue(activity.isFinishing)
    }

    /**
     * This waitFor takes the activity first. Cells appear only after the provider query has
     * loaded, so the wait lasts until the list has at least one child.
     */
    private fun grid(activity: Activity) = waitFor(activity) {
        activity.findViewById<View>(R.id.local_image_media_container)
            .findViewById<RecyclerView>(R.id.media_list)?.takeIf { it.childCount > 0 }
    }
}
