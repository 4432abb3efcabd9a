/*
 * Tests GarmeDorActivity, the word editor, when it is opened from an MV editor that MvEditorRig
 * builds over an image in a temporary folder. openWords gathers the text elements of the editor's
 * model and passes them to the listener that a text tap uses. It then takes the intent that this
 * starts and launches the word editor from a copy of that intent. One test checks that an edited
 * text reaches the editor's element and gets an output file. The other checks that the done and
 * random buttons hide on empty input.
 */
package com.kwai.mv.wordffect

import android.content.Intent
import android.os.Parcel
import android.view.View
import android.widget.EditText
import app.mv.TemplateTextClickListener
import com.kwai.mv.R
import com.kwai.mv.activity.BrileDexActivity
import com.kwai.mv.activity.MvEditorRig
import com.kwai.mv.activity.MvEditorRig.until
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

/** The word-effect editor: a template text edited there comes back to the MV editor, re-rendered. */
@RunWith(RobolectricTestRunner::class)
class GarmeDorActivityTest {
    @get:Rule
    val folder = TemporaryFolder()

    /** The word editor as the MV editor's text tap opens it. */
    private fun openWords(editor: BrileDexActivity): GarmeDorActivity {
        // The safe call drops elements that have no text item, so only real text elements are
        // passed on.
        val texts = ArrayList(editor.editModel.elementModels.filter { it.textItem?.isText == true })
        TemplateTextClickListener(editor.photoSelectorHelper!!).onTextSelected(texts)
        val started = shadowOf(editor).nextStartedActivity
        assertEquals(GarmeDorActivity::class.java.name, started.component!!.className)
        // the editor's stickers reach the word editor as a copy, as between processes
        val parcel = Parcel.obtain().apply { writeParcelable(started, 0); setDataPosition(0) }
        val intent = parcel.readParcelable<Intent>(Intent::class.java.classLoader)!!

        val words = Robolectric.buildActivity(GarmeDorActivity::class.java, intent).setup().get()
        // Polls until the input view exists before the activity is handed back.
        until { words.findViewById<EditText>(R.id.edit_words_input) != null }
        return words
    }

    @Test
    fun editedTextGoesBackToTheEditorRendered() {
        val editor = MvEditorRig.open(File(folder.root, "mine.png")).get()
        val words = openWords(editor)
        words.findViewById<EditText>(R.id.edit_words_input).setText("Hi")
        words.findViewById<View>(R.id.next_button).performClick()
        assertTrue(words.isFinishing)
        val text = editor.editModel.elementModels.first { it.effectName == "text_1" }
        // The element's text changes some time after the word editor finishes, so the test polls
        // for it before checking the rendered file.
        until { text.textItem.text == "Hi" }
        assertTrue(text.outputFile.isFile)
    }

    @Test
    fun anEmptiedTextHidesDoneUntilItHasContentAgain() {
        val words = openWords(MvEditorRig.open(File(folder.root, "mine.png")).get())
        val input = words.findViewById<EditText>(R.id.edit_words_input)
        val done = words.findViewById<View>(R.id.next_button)
        val random = words.findViewById<View>(R.id.random_btn)
        input.setText("")
        // An empty text makes both buttons INVISIBLE rather than GONE.
        assertEquals(listOf(View.INVISIBLE, View.INVISIBLE), listOf(done.visibility, random.visibility))
        input.setText("Yo")
        assertEquals(listOf(View.VISIBLE, View.VISIBLE), listOf(done.visibility, random.visibility))
    }
}
