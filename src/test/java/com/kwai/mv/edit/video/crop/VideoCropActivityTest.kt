package com.kwai.mv.edit.video.crop

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.os.Looper
import android.view.View
import com.kwai.mv.activity.MvEditorRig
import com.kwai.mv.widget.CropGridLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

/**
 * Video crop as WatermarkCropProvider starts it, over the editor SDK stand-in (a still image plays
 * as a clip): Next on a video already of the requested aspect, with no clip, hands the video
 * back as it is; a drag of the crop frame's corner changes the area and Next then exports the
 * video anew; a missing video closes the screen.
 */
@RunWith(RobolectricTestRunner::class)
class VideoCropActivityTest {

    /** A [width] x [height] picture standing for the video. */
    private fun video(name: String, width: Int, height: Int) = File(RuntimeEnvironment.getApplication().cacheDir, name).apply {
        outputStream().use { Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    /** The crop screen's intent for [path], asking for a [width] x [height] crop. */
    private fun cropIntent(path: String, width: Int, height: Int) = Intent(RuntimeEnvironment.getApplication(), VideoCropActivity::class.java)
        .putExtra("key_video_path", path)
        .putExtra("key_request_width", width).putExtra("key_request_height", height)

    @Test
    fun nextWithoutCropOrClipHandsBackTheVideo() {
        val video = video("clip.png", 80, 60)
        val activity = Robolectric.buildActivity(VideoCropActivity::class.java, cropIntent(video.path, 40, 30)).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        activity.findViewById<View>(com.kwai.mv.R.id.next_view).performClick()
        val shadow = shadowOf(activity)
        assertEquals(Activity.RESULT_OK, shadow.resultCode)
        assertEquals(video.path, shadow.resultIntent.getStringExtra("key_output_path"))
    }

    @Test
    fun aDragOfTheFramesCornerChangesTheArea() {
        val video = video("wide.png", 800, 600)
        val activity = Robolectric.buildActivity(VideoCropActivity::class.java, cropIntent(video.path, 400, 300)).setup().visible().get()
        val grid = activity.findViewById<CropGridLayout>(com.kwai.mv.R.id.video_crop_grid_layout)
        val (before, area) = MvEditorRig.drag(grid, corner = true)
        assertTrue("$before -> $area", area.left > before.left + 0.05f && area.width() < before.width() - 0.05f)
        activity.findViewById<View>(com.kwai.mv.R.id.next_view).performClick()
        MvEditorRig.until { activity.isFinishing }
        val output = shadowOf(activity).resultIntent.getStringExtra("key_output_path")!!
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertTrue(output != video.path && File(output).isFile)
    }

    @Test
    fun missingVideoClosesTheScreen() {
        assertTrue(Robolectric.buildActivity(VideoCropActivity::class.java, cropIntent("/nowhere.mp4", 60, 60)).create().get().isFinishing)
    }
}
