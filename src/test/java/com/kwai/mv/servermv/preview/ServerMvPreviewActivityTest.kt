package com.kwai.mv.servermv.preview

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.TextView
import android.widget.VideoView
import app.pelretia.data.db.PelreTiaCacheManager
import app.testing.ServerRule
import app.testing.waitFor
import com.kwai.mv.activity.MvEditorRig
import com.kwai.mv.servermv.PelreTiaGenerateActivity
import app.pelretia.tip.preview.GeneratingTipClickListener
import app.pelretia.tip.preview.PelreTiaTipManager
import com.kwai.mv.R
import com.kwai.mv.export.log.EditContext
import com.kwai.mv.servermv.model.ServerMvTaskQueryData
import com.kwai.mv.servermv.model.bean.ServerMvPreviewModel
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.net.URL
import java.time.Duration

/**
 * A server-made MV (home's server-made template, Use, album, Next): the picked photos go up to the
 * server, which starts a task; the task is kept, the share row shows and the "being made" tip shows
 * over the screen; the push of the video the server made, pulled by the app, finds the kept task.
 * The tip opens the preview, which plays the finished task's video under its text.
 */
@RunWith(RobolectricTestRunner::class)
class ServerMvPreviewActivityTest {
    @get:Rule val server = ServerRule(pausedFrames = false)
    @get:Rule val folder = TemporaryFolder()

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun thePhotosGoUpTheTaskIsKeptAndItsMadeVideoArrivesByPush() {
        val photos = listOf(File(folder.root, "a.png"), File(folder.root, "b.png"))
        val album = MvEditorRig.use(3, *photos.toTypedArray())
        val screen = Robolectric.buildActivity(PelreTiaGenerateActivity::class.java, shadowOf(album).nextStartedActivity).setup().get()

        val tip = waitFor("the being-made tip") { screen.findViewById<View>(R.id.mv_server_mv_notification_layout) }
        val task = PelreTiaTipManager.previewModel.task!!
        photos.forEach { assertArrayEquals(it.readBytes(), URL(server.server.url() + "uploads/${task.taskId}-${it.name}").readBytes()) }
        assertEquals(task.taskId, PelreTiaCacheManager.instance.dao.find(task.taskId)!!.taskId)
        assertEquals("100%", screen.findViewById<TextView>(R.id.server_mv_upload_progress_text).text.toString())
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.share_container).visibility)
        // the server has made the video; the pull of waiting pushes, 10 s after home first shows,
        // brings its push (businessId 1) to the kept task
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10))
        waitFor("the made video") { PelreTiaCacheManager.instance.dao.find(task.taskId)!!.videoId.takeIf { it == task.videoModel.videoId } }

        tip.performClick()
        val preview = shadowOf(screen).nextStartedActivity
        assertEquals(ServerMvPreviewActivity::class.java.name, preview.component!!.className)
        assertTrue(preview.getStringExtra("KEY_TASK")!!.contains("\"taskId\":${task.taskId}"))
        assertEquals(server.server.url() + "media/video.mp4", task.videoModel.videoUrl)
    }

    @Test
    fun tipClickOpensThePreviewPlayingTheTaskVideo() {
        val task = ServerMvTaskQueryData().apply {
            taskId = 77
            videoModel.videoUrl = "http://127.0.0.1:1/media/done.mp4"
        }
        PelreTiaTipManager.previewModel = ServerMvPreviewModel(task, EditContext(), "Happy birthday")
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()

        GeneratingTipClickListener(host).onClick(View(host))

        val started = shadowOf(host).nextStartedActivity
        val preview = Robolectric.buildActivity(ServerMvPreviewActivity::class.java, started).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Happy birthday", preview.findViewById<TextView>(R.id.source_text).text.toString())
        val video = shadowOf(preview.findViewById<VideoView>(R.id.server_mv_video_view))
        assertEquals("http://127.0.0.1:1/media/done.mp4", video.videoPath)
        assertEquals(org.robolectric.shadows.ShadowVideoView.START, video.currentVideoState)
    }
}
