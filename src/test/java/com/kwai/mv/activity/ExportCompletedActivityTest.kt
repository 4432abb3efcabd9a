package com.kwai.mv.activity

import android.app.Activity
import android.os.Environment
import android.view.View
import app.model.MvTemplate
import app.profile.ProfileVideoApi
import app.testing.ServerRule
import app.testing.waitFor
import com.braderia.gifshow.bean.ExportVideoUploadModel
import com.kwai.mv.R
import com.kwai.mv.export.log.EditContext
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import java.io.File

/**
 * The export result of a made video: "save" copies the video into the album (DCIM/Camera) (with no
 * ad to show first); "save and publish" uploads it to the server, where it ends published among the
 * user's videos, and does not copy it twice.
 */
@RunWith(RobolectricTestRunner::class)
class ExportCompletedActivityTest {
    @get:Rule val server = ServerRule()

    @Test
    fun saveAndPublishSavesAndPublishes() {
        server.signIn("5550001")
        val editor = Robolectric.buildActivity(Activity::class.java).setup().get()
        val media = File("stubs/server/data/media")
        val video = File(editor.cacheDir, "export.mp4").also { File(media, "video.mp4").copyTo(it, true) }
        val cover = File(editor.cacheDir, "export.png").also { File(media, "cover.png").copyTo(it, true) }
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video.path), ShadowMediaPlayer.MediaInfo(3000, 0))
        ExportCompletedActivity.launch(editor, MvTemplate().apply { id = 105 },
            ExportVideoUploadModel(105, 0, video.path, cover.path, emptyList(), "{}"), EditContext())
        val screen = Robolectric.buildActivity(ExportCompletedActivity::class.java, shadowOf(editor).nextStartedActivity).setup().get()

        screen.findViewById<View>(R.id.save_to_local).performClick()
        val album = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera")
        val saved = waitFor("the saved copy") { album.listFiles()?.singleOrNull() }
        assertArrayEquals(video.readBytes(), saved.readBytes())

        screen.findViewById<View>(R.id.save_and_publish).performClick()
        waitFor("the published video") {
            ProfileVideoApi.get().getUserVideoList(1001, 0, 20).blockingFirst().items.find { it.templateId == 105L && it.status == 1 }
        }
        assertEquals(1, album.listFiles()!!.size)
    }
}
