/*
 * Drives MusicChooseActivity and SearchMusicActivity under Robolectric against the ServerRule
 * server. Setup grants storage access and registers the server's song with ShadowMediaPlayer as 30
 * 000 ms long. The first test finds the category-2 list among nested fragments, taps "Slow Dance",
 * then its use button, and expects RESULT_OK with a Music whose file is not empty. The second
 * checks that the search button starts SearchMusicActivity for a result and that "moon" lists only
 * "Moonlight". It then checks that a result fed back to the chooser becomes its own result
 * unchanged. rows lays a list out by hand and keys its rows by title.
 */
package com.kwai.mv.activity

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.testing.ServerRule
import app.testing.waitFor
import com.app.mv.music.popular.MusicListFragment
import com.braderia.gifshow.bean.Music
import com.kwai.mv.R
import com.kwai.mv.music.SearchMusicActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import java.io.File

/**
 * The music chooser over the server stand-in: the category tabs come from the server and the
 * second one opens; a tapped row previews, its use button fetches the music and hands it back as
 * music_data. Search lists the matches of a keyword and its pick is passed on to the caller.
 */
@RunWith(RobolectricTestRunner::class)
class MusicChooseActivityTest {
    @get:Rule val server = ServerRule(pausedFrames = false)

    @Before
    fun start() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // The device player knows the stand-in's song.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(server.server.url() + "media/song.mp3"), ShadowMediaPlayer.MediaInfo(30_000, 0))
    }

    @Test
    fun previewedMusicIsUsedAsResult() {
        val activity = Robolectric.buildActivity(MusicChooseActivity::class.java).setup().get()
        val list = waitFor("the category list") {
            // The category lists sit in the child fragment managers of the top-level fragments, so
            // both levels are flattened. Wrapping a match in a list gives waitFor a non-null value
            // only once the list exists, and single() unwraps it.
            activity.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
                .filterIsInstance<MusicListFragment>().firstOrNull { it.categoryId == 2L }?.let(::listOf)
        }.single()
        val row = rows(list).getValue("Slow Dance")
        row.performClick()
        // The row is looked up again after the tap because the list may rebind its views. The use
        // button must be visible on that row.
        val use = rows(list).getValue("Slow Dance").findViewById<View>(R.id.tv_use)
        assertEquals(View.VISIBLE, use.visibility)
        use.performClick()

        // The activity finishes only after the download, so isFinishing is the signal.
        // listOf(Unit) is just a non-null value that ends the wait.
        waitFor("the music download") { if (activity.isFinishing) listOf(Unit) else null }
        val shadow = shadowOf(activity)
        assertEquals(Activity.RESULT_OK, shadow.resultCode)
        val music = shadow.resultIntent.getSerializableExtra("music_data") as Music
        assertEquals(402L, music.mId)
        assertTrue(File(music.mPath).length() > 0)
    }

    @Test
    fun searchListsMatchesAndItsPickIsPassedOn() {
        val chooser = Robolectric.buildActivity(MusicChooseActivity::class.java).setup().get()
        chooser.findViewById<View>(R.id.btn_search).performClick()
        // The request is kept so that the result at the end can be delivered back against the same
        // intent.
        val started = shadowOf(chooser).nextStartedActivityForResult
        assertEquals(SearchMusicActivity::class.java.name, started.intent.component!!.className)

        // The search screen is built from the exact intent the chooser started, so it gets
        // whatever extras the chooser set.
        val search = Robolectric.buildActivity(SearchMusicActivity::class.java, started.intent).setup().get()
        search.searchEdit.setText("moon")
        // Sending IME_ACTION_SEARCH acts like the keyboard's search key.
        search.searchEdit.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        val list = waitFor("the search") {
            // ifEmpty { null } keeps waiting until the result fragment has been added.
            search.supportFragmentManager.fragments.filterIsInstance<MusicListFragment>().ifEmpty { null }
        }.single()
        assertEquals(setOf("Moonlight"), rows(list).keys)

        // An empty Music is enough, since the check below is on identity, not contents.
        val picked = Intent().putExtra("music_data", Music())
        shadowOf(chooser).receiveResult(started.intent, Activity.RESULT_OK, picked)
        assertTrue(chooser.isFinishing)
        // === requires the chooser to pass on the very Intent object it received.
        assertTrue(shadowOf(chooser).resultIntent === picked)
    }

    /** The rows of [list] by title, once its page has come from the server. */
    private fun rows(list: Fragment): Map<String, View> = waitFor("the rows") {
        // Gives null until the fragment has a view, so waitFor keeps polling.
        val view = list.view?.findViewById<RecyclerView>(R.id.recycler_view) ?: return@waitFor null
        // The activity is never made visible, so no layout pass runs by itself. A RecyclerView
        // creates row views only during layout, so a 1000 by 4000 pixel pass is forced here.
        view.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        view.layout(0, 0, 1000, 4000)
        (0 until view.childCount).map { view.getChildAt(it) }.ifEmpty { null }
    }.associateBy { it.findViewById<TextView>(R.id.tv_title).text.toString() }
}
