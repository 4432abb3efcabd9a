package com.kwai.mv.activity

import android.content.Intent
import android.graphics.Bitmap
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.model.MvTemplate
import app.model.sticker.TextSticker
import app.storage.AppDirs
import com.kwai.mv.export.log.EditContext
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.io.File

/** Opens the v1 editor on a downloaded template folder (one photo slot, one text) with a picked photo. */
object MvEditorRig {
    fun png(file: File, width: Int, height: Int) = file.apply {
        parentFile?.mkdirs()
        outputStream().use { Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    fun until(check: () -> Boolean) {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (check()) return
            Thread.sleep(20)
        }
        assertTrue(check())
    }

    /** The row of [list] whose [labelId] reads [text], once the list has it. */
    fun row(list: RecyclerView, labelId: Int, text: String): View? {
        list.measure(View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 3000, 400)
        return (0 until list.childCount).map(list::getChildAt).firstOrNull { it.findViewById<TextView>(labelId)?.text?.toString() == text }
    }

    fun open(photo: File): ActivityController<BrileDexActivity> {
        val template = MvTemplate().apply {
            id = 901
            width = 720; height = 1280
            originElementModels = listOf(
                TextSticker().apply { id = "a1"; width = 300; height = 200 },
                TextSticker().apply { id = "t1"; isText = true; text = "Hello"; maxTextLength = 20; textWidth = 300; textHeight = 80; fontSize = 24 })
        }
        val dir = AppDirs.getMvTemplateDir(template.id).apply { mkdirs() }
        File(dir, ".ready").writeText("")
        File(dir, "config.json").writeText("{}")
        File(dir, "settings.json").writeText("""{"backgroundVideo":"templateVideo.mp4","backgroundAudio":"bg.m4a","blendMode":1,"width":720,"height":1280,"editPhotos":[{"time":1}]}""")
        File(dir, "assets.json").writeText("""[{"id":"a1","p":"p1.png","w":300,"h":200,"replaceable":true,"visibleTime":[0,2]}]""")
        png(File(dir, "p1.png"), 300, 200)
        File(dir, "templateVideo.mp4").writeBytes(ByteArray(4096) { it.toByte() })
        png(photo, 40, 30)
        val intent = Intent(RuntimeEnvironment.getApplication(), BrileDexActivity::class.java)
            .putExtra("key_mv_template", template)
            .putExtra("key_export_context", EditContext())
            .putStringArrayListExtra("key_media_paths", arrayListOf(photo.path))
        val controller = Robolectric.buildActivity(BrileDexActivity::class.java, intent).setup()
        until { controller.get().previewController?.exporter != null || controller.get().isFinishing }
        return controller
    }
}
