package app.util

import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import app.AppContext
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowBitmapFactory
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import java.io.File

/**
 * The first commit's EditorSdkInitializer over the editor SDK stand-in: it opens a media file in
 * the editor and gives its length in milliseconds, counting whole seconds only; a file the editor
 * cannot open gives 0.
 */
@RunWith(RobolectricTestRunner::class)
class EditorSdkInitializerTest {
    @get:Rule
    val folder = TemporaryFolder()

    @Before
    fun setUp() {
        AppContext.setApplication(RuntimeEnvironment.getApplication())
    }

    @Test
    fun videoLengthIsCountedInWholeSeconds() {
        val video = folder.newFile("clip.mp4")
        video.writeBytes(ByteArray(16))
        // Robolectric otherwise decodes any bytes as a 100x100 picture.
        ShadowBitmapFactory.setAllowInvalidImageData(false)
        ShadowMediaMetadataRetriever.addMetadata(video.path, MediaMetadataRetriever.METADATA_KEY_DURATION, "7500")

        assertEquals(7000L, EditorSdkInitializer.getDurationMillis(video.path))
    }

    @Test
    fun photoLastsTheEditorsImageDuration() {
        val photo = folder.newFile("photo.png")
        photo.outputStream().use {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it)
        }

        assertEquals(3000L, EditorSdkInitializer.getDurationMillis(photo.path))
    }

    @Test
    fun missingFileGivesZero() {
        assertEquals(0L, EditorSdkInitializer.getDurationMillis(File(folder.root, "none.mp4").path))
    }
}
