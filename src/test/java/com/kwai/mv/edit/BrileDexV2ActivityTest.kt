/*
 * Both tests open BrileDexV2Activity through the app's intent factory, with EditParams naming one
 * clip path and defaults for the rest. The first test writes a 16-byte file and registers a 4000
 * ms duration for its path, so the editor can read the clip without decoding real video. It then
 * polls with until for the texture view's player. The second test passes a path that was never
 * created and polls until the activity finishes.
 */
package com.kwai.mv.edit

import android.media.MediaMetadataRetriever
import app.model.MvTemplate
import app.mv.BrileDexIntentFactory
import com.braderia.gifshow.bean.Music
import com.kwai.mv.R
import com.kwai.mv.activity.MvEditorRig.until
import com.kwai.mv.edit.player.widget.EditTextureView
import com.kwai.mv.export.log.EditContext
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import java.io.File

/** The v2 editor opens on the recorded clip and plays it; with no readable clip it closes. */
@RunWith(RobolectricTestRunner::class)
class BrileDexV2ActivityTest {
    /**
     * TemporaryFolder makes a fresh directory for each test and deletes it afterwards, so clip
     * files do not carry over between tests.
     */
    @get:Rule
    val folder = TemporaryFolder()

    private fun open(clip: File) = Robolectric.buildActivity(BrileDexV2Activity::class.java,
        BrileDexIntentFactory().createIntent(RuntimeEnvironment.getApplication(),
            EditParams(listOf(clip.path), MvTemplate(), Music(), true, 0L, EditContext()))).setup().get()

    @Test
    fun recordedClipPlaysInTheEditor() {
        val clip = folder.newFile("clip.mp4").apply { writeBytes(ByteArray(16)) }
        // The shadow answers only for paths that were given metadata, matched by exact path
        // string. The duration is passed as a string, the way the retriever returns it.
        ShadowMediaMetadataRetriever.addMetadata(clip.path, MediaMetadataRetriever.METADATA_KEY_DURATION, "4000")
        val activity = open(clip)
        val view = activity.findViewById<EditTextureView>(R.id.texture_view)
        until { view.player != null }
        assertEquals(listOf(clip.path), view.player.mProject.trackAssets.map { it.assetPath })
        assertEquals(true, view.player.isPlaying)
    }

    @Test
    fun unreadableClipClosesTheEditor() {
        // File(folder.root, ...) only builds a path; unlike newFile, it creates nothing on disk.
        val activity = open(File(folder.root, "gone.mp4"))
        until { activity.isFinishing }
    }
}
