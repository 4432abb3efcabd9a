package com.kwai.mv.activity

import android.Manifest
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.database.MatrixCursor
import android.net.Uri
import android.provider.MediaStore
import android.graphics.Bitmap
import android.graphics.PointF
import android.graphics.RectF
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.model.MvTemplate
import app.model.sticker.TextSticker
import app.storage.AppDirs
import app.testing.shown
import app.testing.waitFor
import com.kwai.mv.R
import com.kwai.mv.album.AlbumActivity
import com.kwai.mv.edit.BrileDexRouterActivity
import com.kwai.mv.home.HomeActivity
import com.kwai.mv.widget.CropGridLayout
import com.kwai.mv.export.log.EditContext
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.io.File

/**
 * Opens the v1 editor on a downloaded template folder (one photo slot, one text) with a picked photo;
 * or, with the backend stand-in, as a user reaches it from home ([make]).
 */
object MvEditorRig {
    /** The device's media store: [shown] photos in one folder, in that order. */
    class Photos : ContentProvider() {
        override fun onCreate() = true
        override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, order: String?) =
            MatrixCursor(projection).apply {
                shown.forEach { path -> addRow(projection!!.map { if (it == MediaStore.MediaColumns.DATA) path else "DCIM" }) }
            }
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0

        companion object {
            var shown = listOf<String>()
        }
    }

    /** The album as [intent] opens it over the device's [Photos]: taps the photos at [picks], then Next. */
    fun pick(intent: Intent, vararg picks: Int): AlbumActivity {
        val album = Robolectric.buildActivity(AlbumActivity::class.java, intent).setup().get()
        val grid = album.findViewById<View>(R.id.local_image_media_container).findViewById<RecyclerView>(R.id.media_list)
        val photos = shown(grid, Photos.shown.size)
        picks.forEach { photos[it].performClick() }
        album.findViewById<View>(R.id.next_view).performClick()
        return album
    }

    /**
     * Home's gallery swiped to its [at]th template (by order), "Use", the album's last two of
     * [photos] picked, Next: the album, which has started the making.
     */
    fun use(at: Int, vararg photos: File): AlbumActivity {
        Photos.shown = photos.map { png(it, 40, 30).path }
        Robolectric.setupContentProvider(Photos::class.java, MediaStore.AUTHORITY)
        return pick(route(at), photos.size - 1, photos.size - 2)
    }

    /** Home's gallery swiped to its [at]th template, "Use": the screen the router opens for it. */
    fun route(at: Int): Intent {
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        shadowOf(home.application).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val gallery = home.findViewById<RecyclerView>(R.id.recycler_view)
        shown(gallery)
        if (at > 0) gallery.scrollToPosition(gallery.adapter!!.itemCount / 2 + at)
        home.findViewById<View>(R.id.use_view).performClick()
        val router = Robolectric.buildActivity(BrileDexRouterActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        return shadowOf(router).nextStartedActivity
    }

    /** [use] on the stand-in's first photo template: the editor, once it has downloaded the template and built its preview. */
    fun make(vararg photos: File): ActivityController<BrileDexActivity> {
        val album = use(0, *photos)
        val controller = Robolectric.buildActivity(BrileDexActivity::class.java, shadowOf(album).nextStartedActivity).setup()
        waitFor("the editor's preview") { controller.get().previewController?.exporter ?: controller.get().takeIf { it.isFinishing } }
        return controller
    }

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

    /**
     * Once [grid] is ready, drags from its frame's top-left [corner] (else from the frame's middle) a
     * fifth of its width right and down; the area before and after.
     */
    fun drag(grid: CropGridLayout, corner: Boolean): Pair<RectF, RectF> {
        until { grid.ready && grid.isEnabled }
        val before = grid.cropInfo
        val from = grid.targetRect.run {
            PointF(left + width() * (if (corner) before.left else before.centerX()) + 1, top + height() * (if (corner) before.top else before.centerY()) + 1)
        }
        listOf(MotionEvent.ACTION_DOWN to 0f, MotionEvent.ACTION_MOVE to grid.width / 5f, MotionEvent.ACTION_UP to grid.width / 5f)
            .forEach { (action, by) -> grid.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, from.x + by, from.y + by, 0)) }
        return before to grid.cropInfo
    }

    /** The row of [list] whose [labelId] reads [text], once the list has it. */
    fun row(list: RecyclerView, labelId: Int, text: String): View? {
        list.measure(View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 3000, 400)
        return (0 until list.childCount).map(list::getChildAt).firstOrNull { it.findViewById<TextView>(labelId)?.text?.toString() == text }
    }

    fun open(photo: File, context: EditContext = EditContext()): ActivityController<BrileDexActivity> {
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
            .putExtra("key_export_context", context)
            .putStringArrayListExtra("key_media_paths", arrayListOf(photo.path))
        val controller = Robolectric.buildActivity(BrileDexActivity::class.java, intent).setup()
        until { controller.get().previewController?.exporter != null || controller.get().isFinishing }
        return controller
    }
}
