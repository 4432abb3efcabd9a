package com.kwai.mv.activity

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import com.braderia.gifshow.bean.Music
import com.kwai.mv.R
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
import java.io.File

/** The v1 editor: a template folder with the picked photo opens, a music change goes into the project, export runs to the result page. */
@RunWith(RobolectricTestRunner::class)
class BrileDexActivityTest {
    @get:Rule
    val folder = TemporaryFolder()

    @Test
    fun opensWithThePhotoChangesMusicAndExports() {
        val photo = File(folder.root, "mine.png")
        val activity = MvEditorRig.open(photo).get()
        val model = activity.editModel
        assertFalse(activity.isFinishing)
        assertEquals(photo.path, model.elementModels.first { it.effectName == "item_0" }.sourceFile.path)
        assertEquals("Hello", model.elementModels.first { it.effectName == "text_1" }.textItem.text)
        assertSame(model.project, activity.previewController!!.exporter!!.mProject)
        assertNull(activity.loadingDialog)

        activity.findViewById<View>(R.id.music_icon).performClick()
        val picker = shadowOf(activity).nextStartedActivityForResult
        assertEquals(MusicChooseActivity::class.java.name, picker.intent.component!!.className)
        val song = File("stubs/server/data/media/song.mp3").absolutePath
        val music = Music().apply { mId = 7; mName = "Song"; mPath = song }
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, Intent().putExtra("music_data", music))
        MvEditorRig.until { model.project.audioAssets.any { it.assetPath == song } }
        assertEquals("Song", activity.findViewById<TextView>(R.id.tv_music).text.toString())

        activity.findViewById<View>(R.id.export_btn).performClick()
        MvEditorRig.until { activity.exportResultHandled }
        assertEquals(ExportCompletedActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertTrue(File(model.outputPath).length() > 0)
    }
}
