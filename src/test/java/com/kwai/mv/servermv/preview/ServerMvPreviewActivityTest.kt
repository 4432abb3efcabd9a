package com.kwai.mv.servermv.preview

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import android.widget.VideoView
import androidx.fragment.app.FragmentActivity
import app.model.MvTemplate
import app.mv2.BrileDexLauncher
import app.pelretia.data.db.PelreTiaCacheManager
import app.testing.ServerRule
import app.testing.waitFor
import com.kwai.mv.servermv.PelreTiaGenerateActivity
import com.xyz.library.push.huawei.HuaWeiMessageService
import app.pelretia.tip.preview.GeneratingTipClickListener
import app.pelretia.tip.preview.PelreTiaTipManager
import com.huawei.hms.push.HmsMessageService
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

/**
 * A server-made MV: the picked photos go up to the server, which starts a task; the task is kept,
 * the share row shows and the "being made" tip shows over the screen; the push of the made video
 * finds the kept task. The tip opens the preview,
 * which plays the finished task's video under its text.
 */
@RunWith(RobolectricTestRunner::class)
class ServerMvPreviewActivityTest {
    @get:Rule val server = ServerRule(pausedFrames = false)
    @get:Rule val folder = TemporaryFolder()

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun thePhotosGoUpTheTaskIsKeptAndTheTipOpensItsPreview() {
        val photo = File("stubs/server/data/media/cover.png").copyTo(File(folder.root, "a.png"))
        val album = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        BrileDexLauncher.launch(album, MvTemplate().apply { id = 108; name = "Story"; makeMode = 1 }, EditContext(), listOf(photo.path))
        val screen = Robolectric.buildActivity(PelreTiaGenerateActivity::class.java, shadowOf(album).nextStartedActivity).setup().get()

        val tip = waitFor("the being-made tip") { screen.findViewById<View>(R.id.mv_server_mv_notification_layout) }
        val task = PelreTiaTipManager.previewModel.task!!
        assertArrayEquals(photo.readBytes(), URL(server.server.url() + "uploads/${task.taskId}-a.png").readBytes())
        assertEquals(task.taskId, PelreTiaCacheManager.instance.dao.find(task.taskId)!!.taskId)
        assertEquals("100%", screen.findViewById<TextView>(R.id.server_mv_upload_progress_text).text.toString())
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.share_container).visibility)
        // the made video's push (businessId 1) finds the kept task
        Robolectric.buildService(HuaWeiMessageService::class.java, Intent(HmsMessageService.ACTION_MESSAGING_EVENT).putExtra("message_id", "s1")
            .putExtra("data", """{"id":${System.nanoTime()},"title":"Ready","businessId":1,"uri":"mvmaster://app.example/home?taskId=${task.taskId}&videoId=5"}""")).create().startCommand(0, 1)
        waitFor("the made video") { PelreTiaCacheManager.instance.dao.find(task.taskId)!!.videoId.takeIf { it == 5L } }

        tip.performClick()
        val preview = shadowOf(screen).nextStartedActivity
        assertEquals(ServerMvPreviewActivity::class.java.name, preview.component!!.className)
        assertTrue(preview.getStringExtra("KEY_TASK")!!.contains("\"taskId\":${task.taskId}"))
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
