package com.kwai.mv.servermv.preview

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.TextView
import android.widget.VideoView
import app.pelretia.tip.preview.GeneratingTipClickListener
import app.pelretia.tip.preview.PelreTiaTipManager
import com.kwai.mv.R
import com.kwai.mv.export.log.EditContext
import com.kwai.mv.servermv.model.ServerMvTaskQueryData
import com.kwai.mv.servermv.model.bean.ServerMvPreviewModel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The "being made" tip opens the preview, which plays the finished task's video under its text. */
@RunWith(RobolectricTestRunner::class)
class ServerMvPreviewActivityTest {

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
