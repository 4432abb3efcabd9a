package app.mv

import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import app.AppContext
import app.model.MvTemplate
import com.braderia.gifshow.bean.Music
import com.kwai.mv.edit.BrileDexV2Activity
import com.kwai.mv.edit.EditParams
import com.kwai.mv.export.log.EditContext
import com.kwai.video.editorsdk2.EditorSdk2Utils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowBitmapFactory
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import java.io.File

/**
 * The edit screen's load (LoadEditPlayerTask, run by BrileDexFragment): of the picked media only
 * readable, non-empty files go into the project the edit player plays, in order, each with its
 * length; when none is left the load fails, so the screen closes. A start without edit params closes
 * the screen too.
 */
@RunWith(RobolectricTestRunner::class)
class LoadEditPlayerTaskTest {
    @get:Rule
    val folder = TemporaryFolder()

    private lateinit var activity: BrileDexV2Activity

    @Before
    fun setUp() {
        AppContext.setApplication(RuntimeEnvironment.getApplication())
        activity = Robolectric.buildActivity(BrileDexV2Activity::class.java).get()
    }

    private fun params(paths: List<String>) = EditParams(paths, MvTemplate(), Music(), true, 0L, EditContext())

    private fun load(paths: List<String>) = LoadEditPlayerTask(BrileDexFragment(), params(paths), activity).call()

    @Test
    fun projectHoldsTheReadableMediaWithTheirLengths() {
        val photo = folder.newFile("photo.png")
        photo.outputStream().use {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it)
        }
        val video = folder.newFile("clip.mp4").apply { writeBytes(ByteArray(16)) }
        // Robolectric otherwise decodes any bytes as a 100x100 picture.
        ShadowBitmapFactory.setAllowInvalidImageData(false)
        ShadowMediaMetadataRetriever.addMetadata(video.path, MediaMetadataRetriever.METADATA_KEY_DURATION, "7500")
        val empty = folder.newFile("empty.mp4")
        val missing = File(folder.root, "gone.mp4")
        val params = params(listOf(photo.path, empty.path, "", missing.path, video.path))

        val context = LoadEditPlayerTask(BrileDexFragment(), params, activity).call()
        context.player.start()
        val project = context.player.player!!.mProject

        assertSame(params, context.params)
        assertSame(activity, context.activity)
        assertEquals(listOf(photo.path, video.path), project.trackAssets.map { it.assetPath })
        // the photo shows for the editor's 3 s, the clip lasts 7.5 s
        assertEquals(10.5, EditorSdk2Utils.getComputedDuration(project), 1e-9)
        assertEquals(40, EditorSdk2Utils.getComputedWidth(project))
        context.player.dispose()
    }

    @Test
    fun noReadableMediaFailsTheLoad() {
        val empty = folder.newFile("empty.mp4")
        try {
            load(listOf(empty.path, File(folder.root, "gone.mp4").path))
            fail("loaded a project without media")
        } catch (e: Exception) {
            assertEquals("video not exit", e.message)
        }
    }

    @Test
    fun withoutEditParamsTheScreenCloses() {
        assertTrue(Robolectric.buildActivity(BrileDexV2Activity::class.java).setup().get().isFinishing)
    }
}
