/*
 * Runs the editor activity end to end against the local server through MvEditorRig, which opens it
 * with a photo or makes it from a template, and steers it only through its views, the activities
 * it starts with their results, and its dialogs. Each test waits with waitFor or MvEditorRig.until
 * for work done off the main thread, then checks the edit model and project the activity holds.
 * The server's frames are unpaused because these tests only idle the looper, and the temporary
 * folder holds the photos given to the editor.
 */
package com.kwai.mv.activity

import android.app.Activity
import android.content.Intent
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.InsetDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.graphics.ColorUtils
import app.common.util.AppUtils
import app.dialog.BottomMenuDialog2
import app.res3.StringRes
import app.testing.ServerRule
import app.testing.shown
import app.testing.waitFor
import com.braderia.gifshow.bean.Music
import com.kwai.mv.dialog.MusicClipDialog
import com.kwai.mv.R
import com.kwai.mv.wordffect.GarmeDorActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import java.io.File

/**
 * The v1 editor: a template folder with the picked photo opens, a music change goes into the project,
 * export runs to the result page. Made from home, it downloads the stand-in's template, lists its text
 * and photos (a photo changes through the album, the text opens the word editor), and music with
 * lyrics shows them on the preview; its menu trims (the trim's times readable and following the
 * strip), toggles lyrics and restores.
 */
@RunWith(RobolectricTestRunner::class)
class BrileDexActivityTest {
    @get:Rule
    val folder = TemporaryFolder()
    @get:Rule
    val server = ServerRule(pausedFrames = false)

    @Test
    fun opensWithThePhotoChangesMusicAndExports() {
        val photo = File(folder.root, "mine.png")
        val activity = MvEditorRig.open(photo).get()
        val model = activity.editModel
        assertFalse(activity.isFinishing)
        // The opened photo fills the element item_0, while text_1 keeps the template's own text.
        assertEquals(photo.path, model.elementModels.first { it.effectName == "item_0" }.sourceFile.path)
        assertEquals("Hello", model.elementModels.first { it.effectName == "text_1" }.textItem.text)
        // The exporter works on the same project object the model holds, so the later music change
        // reaches the export.
        assertSame(model.project, activity.previewController!!.exporter!!.mProject)
        assertNull(activity.loadingDialog)

        activity.findViewById<View>(R.id.music_icon).performClick()
        val picker = shadowOf(activity).nextStartedActivityForResult
        assertEquals(MusicChooseActivity::class.java.name, picker.intent.component!!.className)
        val song = File("stubs/server/data/media/song.mp3").absolutePath
        val music = Music().apply { mId = 7; mName = "Song"; mPath = song }
        // The music picker is answered by hand with a Music in the music_data extra, standing for
        // the chooser's result.
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, Intent().putExtra("music_data", music))
        // The music is applied after the result comes in; the wait ends once the project has an
        // audio asset with the song's path.
        MvEditorRig.until { model.project.audioAssets.any { it.assetPath == song } }
        assertEquals("Song", activity.findViewById<TextView>(R.id.tv_music).text.toString())

        activity.findViewById<View>(R.id.export_btn).performClick()
        // Only once exportResultHandled is true are the result page started and the output file
        // written, as the checks below require.
        MvEditorRig.until { activity.exportResultHandled }
        assertEquals(ExportCompletedActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertTrue(File(model.outputPath).length() > 0)
    }

    @Test
    fun theMadeTemplateListsItsTextAndPhotosWhichChangeThroughTheList() {
        val (c, b, a) = listOf("c.png", "b.png", "a.png").map { File(folder.root, it) }
        val editor = MvEditorRig.make(c, b, a).get()
        assertFalse(editor.isFinishing)
        assertEquals(View.GONE, editor.findViewById<View>(R.id.include_load_progress_container).visibility)
        assertEquals(View.GONE, editor.findViewById<View>(R.id.cover).visibility)
        // Three rows: the first opens the word editor and the second opens the photo menu.
        val rows = shown(editor.findViewById(R.id.recycler_view), 3)
        assertEquals(3, rows.size)

        rows[0].performClick()
        assertEquals(GarmeDorActivity::class.java.name, shadowOf(editor).nextStartedActivity.component!!.className)

        rows[1].performClick()
        val menu = waitFor("the photo menu") { editor.supportFragmentManager.findFragmentByTag("PhotoCropOrChangeDialog") as BottomMenuDialog2? }
        // The menu's first entry opens the album for a new photo.
        menu.requireView().findViewById<ViewGroup>(R.id.container_layout).getChildAt(0).performClick()
        val album = shadowOf(editor).nextStartedActivityForResult
        val picked = MvEditorRig.pick(album.intent, 0)
        shadowOf(editor).receiveResult(album.intent, Activity.RESULT_OK, shadowOf(picked).resultIntent)
        // The album's item 0 is expected to be c, replacing the photo in item_0 while item_1 keeps
        // b.
        waitFor("the changed photo") { editor.editModel.elementModels.firstOrNull { it.effectName == "item_0" && it.sourceFile == c } }
        assertEquals(b, editor.editModel.elementModels.first { it.effectName == "item_1" }.sourceFile)
    }

    @Test
    fun lyricsReachThePreviewAndTheMusicMenuTrimsTogglesAndRestores() {
        val editor = MvEditorRig.make(File(folder.root, "b.png"), File(folder.root, "a.png")).get()
        val model = editor.editModel
        assertTrue(model.duration > 0)
        editor.findViewById<View>(R.id.music_icon).performClick()
        val picker = shadowOf(editor).nextStartedActivityForResult
        val music = Music().apply { mId = 401; mName = "Sunny Road"; mDuration = 30; mDurationMillis = 30_000; mPath = File("stubs/server/data/media/song.mp3").absolutePath; mLyricPath = File("stubs/server/data/media/song.lrc").absolutePath }
        // Registers the song's data source with the shadow media player as 30 000 ms long, the
        // same as mDurationMillis; without this the shadow player has no media info for that
        // source.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(music.mPath), ShadowMediaPlayer.MediaInfo(30_000, 0))
        shadowOf(editor).receiveResult(picker.intent, Activity.RESULT_OK, Intent().putExtra("music_data", music))
        val lyrics = editor.previewController!!.effectRenderer!!.subtitleConfigs
        waitFor("the lyrics on the preview") { lyrics.takeIf { it.isNotEmpty() } }
        // The music is clipped to the template's length, so its clipped range matches
        // model.duration exactly.
        assertEquals(model.duration.toDouble(), model.project.audioAssets.first { it.assetPath == music.mPath }.clippedRange.duration, 0.0)

        // Opens the music menu, checks its entries in order against the expected string ids, then
        // clicks the entry with the chosen id.
        fun menu(vararg expected: Int, choose: Int) {
            editor.findViewById<View>(R.id.music_icon).performClick()
            val list = (ShadowDialog.getLatestDialog() as AlertDialog).listView
            assertEquals(expected.map(editor::getString), (0 until list.count).map { list.adapter.getItem(it).toString() })
            list.performItemClick(null, expected.indexOf(choose), 0)
        }
        // The first loaded subtitle is kept so the wait below can tell a reload from the old list.
        val loaded = lyrics.first()
        // The lyrics entry alternates: after show is chosen it reads hide, and after hide it reads
        // show again.
        menu(StringRes.music_trim_repick, StringRes.record_change_music, StringRes.show_lyrics, StringRes.restore_default_music, choose = StringRes.show_lyrics)
        // the render thread refills the list, so it may empty between a look at its size and its first
        waitFor("the lyrics loaded again") { runCatching { lyrics[0] }.getOrNull()?.takeIf { it !== loaded } }
        menu(StringRes.music_trim_repick, StringRes.record_change_music, StringRes.hide_lyrics, StringRes.restore_default_music, choose = StringRes.hide_lyrics)
        waitFor("the lyrics off the preview") { lyrics.takeIf { it.isEmpty() } }
        menu(StringRes.music_trim_repick, StringRes.record_change_music, StringRes.show_lyrics, StringRes.restore_default_music, choose = StringRes.music_trim_repick)
        val trim = ShadowDialog.getLatestDialog() as MusicClipDialog
        val strip = waitFor("the strip") { trim.mRecyclerView.takeIf { it.width > 0 } }
        // Scrolling by half the strip's width moves the clip's start above zero.
        strip.smoothScrollBy(strip.width / 2, 0)
        val start = waitFor("the chosen start") { trim.clipRange.start.takeIf { it > 0 } }
        // the times follow the strip and stand out from the window they are drawn on
        assertEquals(listOf(start, start + trim.clipRange.duration).map { AppUtils.formatDuration(it.toLong()) }, listOf(trim.mTvStart.text, trim.mTvEnd.text).map(CharSequence::toString))
        val window = ((trim.window!!.decorView.background as InsetDrawable).drawable as GradientDrawable).color!!.defaultColor
        // The start time's colour is blended onto the window colour and must have a contrast above
        // 3 against it.
        assertTrue(ColorUtils.calculateContrast(ColorUtils.compositeColors(trim.mTvStart.currentTextColor, window), window) > 3)
        trim.onBackPressed()
        // The clip start is in seconds while start is in milliseconds, so 5000 would be 5.0.
        waitFor("the trimmed music") { model.project.audioAssets.firstOrNull { it.assetPath == music.mPath }?.takeIf { it.clippedRange.start == start / 1000.0 } }
        menu(StringRes.music_trim_repick, StringRes.record_change_music, StringRes.show_lyrics, StringRes.restore_default_music, choose = StringRes.restore_default_music)
        // Restoring drops the picked music and leaves a single audio asset, the template's bg.mp3.
        assertNull(model.music)
        assertEquals("bg.mp3", File(model.project.audioAssets.single().assetPath).name)
    }
}
