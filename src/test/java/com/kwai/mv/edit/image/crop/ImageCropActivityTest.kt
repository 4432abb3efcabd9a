package com.kwai.mv.edit.image.crop

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Looper
import android.view.View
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
 * Image crop as ImageCropLauncher starts it: done writes the image, scaled down to the limits, to
 * the output path and hands that path back as the result.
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
        val activity = Robolectric.buildActivity(ImageCropActivity::class.java, intent).setup().get()

        activity.findViewById<View>(com.kwai.mv.R.id.next_view).performClick()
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
}
