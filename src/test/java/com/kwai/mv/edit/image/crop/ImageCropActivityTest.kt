package com.kwai.mv.edit.image.crop

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.dialog.BottomMenuDialog2
import com.kwai.mv.R
import app.testing.ServerRule
import app.testing.shown
import app.testing.waitFor
import com.kwai.mv.activity.MvEditorRig
import com.kwai.mv.widget.CropGridLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

/**
 * Image crop as ImageCropLauncher starts it: done writes the image, scaled down to the limits, to
 * the output path and hands that path back as the result. Opened from the photo list's menu of the
 * MV editor, reached from home, a drag of the frame (which keeps the photo slot's shape) chooses the
 * area that is written and goes back into the editor.
 */
@RunWith(RobolectricTestRunner::class)
class ImageCropActivityTest {

    @Test
    fun doneWritesTheScaledImageAndReturnsItsPath() {
        val dir = RuntimeEnvironment.getApplication().cacheDir
        val input = File(dir, "in.png").apply {
            outputStream().use { Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        val output = File(dir, "out.jpg").apply { delete() }
        val intent = Intent(RuntimeEnvironment.getApplication(), ImageCropActivity::class.java)
            .putExtra("inputPath", input.path).putExtra("outputPath", output.path)
            .putExtra("inputWidth", 80).putExtra("inputHeight", 60)
            .putExtra("maxWidth", 20).putExtra("maxHeight", 20)
        val activity = Robolectric.buildActivity(ImageCropActivity::class.java, intent).setup().visible().get()
        val grid = activity.findViewById<CropGridLayout>(R.id.image_crop_crop_grid_layout)
        MvEditorRig.until { grid.ready && grid.isEnabled }

        activity.findViewById<View>(R.id.next_view).performClick()
        val end = System.currentTimeMillis() + 10_000
        while (!activity.isFinishing) {
            check(System.currentTimeMillis() < end) { "the crop did not finish" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        val shadow = shadowOf(activity)
        assertEquals(Activity.RESULT_OK, shadow.resultCode)
        assertEquals(output.path, shadow.resultIntent.getStringExtra("outputPath"))
        assertTrue(output.length() > 0)
        val size = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(output.path, size)
        assertTrue("${size.outWidth}x${size.outHeight}", size.outWidth in 1..20 && size.outHeight in 1..20)
    }

    @get:Rule
    val folder = TemporaryFolder()

    @get:Rule
    val server = ServerRule(pausedFrames = false)

    @Test
    fun theEditorsCropHandsBackTheDraggedArea() {
        val (b, photo) = listOf("b.png", "a.png").map { File(folder.root, it) }
        val controller = MvEditorRig.make(b, photo)
        val editor = controller.get()
        MvEditorRig.png(photo, 900, 600)
        shown(editor.findViewById(R.id.recycler_view), 3)[1].performClick()
        val menu = waitFor("the photo menu") { editor.supportFragmentManager.findFragmentByTag("PhotoCropOrChangeDialog") as BottomMenuDialog2? }
            .requireView().findViewById<ViewGroup>(R.id.container_layout)
        (0 until menu.childCount).map(menu::getChildAt)
            .first { it.findViewById<TextView>(R.id.menu_text).text == editor.getString(R.string.crop) }.performClick()
        val started = shadowOf(editor).nextStartedActivityForResult
        val crop = Robolectric.buildActivity(ImageCropActivity::class.java, started.intent).setup().visible().get()

        val grid = crop.findViewById<CropGridLayout>(R.id.image_crop_crop_grid_layout)
        // the frame keeps the photo slot's shape, so the user moves it across the photo
        val (before, area) = MvEditorRig.drag(grid, corner = false)
        assertTrue("$before -> $area", area.left > before.left + 0.05f && Math.abs(area.width() - before.width()) < 0.01f)

        crop.findViewById<View>(R.id.next_view).performClick()
        MvEditorRig.until { crop.isFinishing }
        val output = shadowOf(crop).resultIntent.getStringExtra("outputPath")!!
        val size = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(output, size)
        assertEquals(900 * area.width(), size.outWidth.toFloat(), 2f)
        assertEquals(600 * area.height(), size.outHeight.toFloat(), 2f)
        shadowOf(editor).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(crop).resultIntent)
        assertEquals(output, editor.mediaPaths!![0])
        // closed, so that its views take no frame that its background work asks for after the test
        controller.pause().stop().destroy()
    }
}
