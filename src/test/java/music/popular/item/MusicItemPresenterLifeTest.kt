package music.popular.item

import android.app.Activity
import android.util.SparseArray
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.app.mv.music.R
import com.app.mv.music.model.MusicItem
import com.braderia.gifshow.bean.Music
import e.a.a.t1.recycler.adapter.ItemViewHolder.HolderContext
import e.a.a.t1.recycler.adapter.RecyclerPresenter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * The presenter life through first-commit list-cell presenters: a music row's RecyclerPresenter
 * with its LyricPresenter and FavoritePresenter children, wired as MusicItemPresenters wires them
 * (each child under the view with its id). Fails if the children do not get their views on
 * create, are not bound (and re-bound) with their parent, or are not unbound before it.
 */
@RunWith(RobolectricTestRunner::class)
class MusicItemPresenterLifeTest {

    // created only: the host needs no start for a list row
    private val activity = Robolectric.buildActivity(Activity::class.java).create().get()
    private val row = FrameLayout(activity)
    private val lyric = TextView(activity).also { it.id = R.id.lyric; row.addView(it) }
    private val favorite = ImageView(activity).also { it.id = R.id.music_favorite; row.addView(it) }

    private val log = mutableListOf<String>()
    private val lyricPresenter = LyricPresenter()
    private val favoritePresenter = FavoritePresenter(7L, "popular")

    /** The row presenter records what its children look like when its own hooks run. */
    private val rowPresenter = object : RecyclerPresenter<MusicItem>() {
        override fun onCreate() { log += "row.create children=${childrenCreated()}" }
        override fun bindListeners() { log += "row.listeners children=${childrenCreated()}" }
        override fun onBind(model: MusicItem, callerContext: HolderContext) {
            log += "row.bind children=${childrenBound()}"
        }
        override fun onPostBind(model: MusicItem, callerContext: HolderContext) {
            log += "row.postBind children=${childrenBound()}"
        }
        override fun onUnbind() { log += "row.unbind children=${childrenBound()}" }
        override fun onDestroy() { log += "row.destroy children=${childrenCreated()}" }
    }.also {
        it.addPresenter(R.id.lyric, lyricPresenter)
        it.addPresenter(R.id.music_favorite, favoritePresenter)
    }

    private fun childrenCreated() = lyricPresenter.isCreated && favoritePresenter.isCreated
    private fun childrenBound() = lyricPresenter.isBound && favoritePresenter.isBound

    private fun item(lyricUrl: String?, relation: Int) = MusicItem(Music().also {
        it.mLyricUrl = lyricUrl
        it.mRelation = relation
    })

    private fun holderContext() = HolderContext().also { it.extras = SparseArray<Any>().apply { put(3, "extra") } }

    @Test
    fun rowChildrenLiveWithTheirParent() {
        // views are found only once the presenters have their view
        assertNull(favoritePresenter.view)
        rowPresenter.create(row)
        assertSame(row, rowPresenter.view)
        assertSame(lyric, lyricPresenter.view)
        assertSame(favorite, favoritePresenter.view)
        assertSame(favorite, favoritePresenter.mFavoriteView)
        assertSame(activity, rowPresenter.activity)

        // bound with the parent: same model and holder context, and what the cells show follows it
        val context = holderContext()
        val withLyric = item("http://localhost/lyric.lrc", 2)
        lyric.visibility = View.GONE
        rowPresenter.bind(withLyric, context)
        assertTrue(rowPresenter.isBound && childrenBound())
        assertSame(withLyric, lyricPresenter.model)
        assertSame(context, favoritePresenter.callerContext)
        assertEquals("extra", favoritePresenter.getExtra<String>(3))
        assertEquals(View.VISIBLE, lyric.visibility)
        assertEquals(View.VISIBLE, favorite.visibility)
        assertTrue(favorite.isSelected)
        assertTrue(favorite.hasOnClickListeners())

        // a recycled row is re-bound in full through the parent
        val plain = item("", 0)
        rowPresenter.bind(plain, context)
        assertSame(plain, favoritePresenter.model)
        assertEquals(View.GONE, lyric.visibility)
        assertFalse(favorite.isSelected)

        // the favourite click redraws from the bound music
        plain.music.mRelation = 1
        favorite.performClick()
        assertTrue(favorite.isSelected)

        rowPresenter.unbind()
        assertFalse(rowPresenter.isBound || lyricPresenter.isBound || favoritePresenter.isBound)
        rowPresenter.destroy()
        assertTrue(rowPresenter.isDestroyed && lyricPresenter.isDestroyed && favoritePresenter.isDestroyed)

        assertEquals(listOf(
            // the parent's create hooks run before its children are created; its listeners after
            "row.create children=false", "row.listeners children=true",
            // the parent binds first, then its children, then its post-bind hook sees them bound
            "row.bind children=false", "row.postBind children=true",
            "row.bind children=true", "row.postBind children=true",
            // children are unbound, then destroyed, before the parent
            "row.unbind children=false", "row.destroy children=false"), log)
    }

    @Test
    fun hiddenFavouriteCategoriesGetNoButton() {
        val hidden = FavoritePresenter(-2L, "popular")
        val group = RecyclerPresenter<MusicItem>()
        group.addPresenter(R.id.music_favorite, hidden)
        group.create(row)
        group.bind(item(null, 1), holderContext())
        assertEquals(View.GONE, favorite.visibility)
        assertFalse(favorite.hasOnClickListeners())
    }

    @Test(expected = IllegalStateException::class)
    fun aRowPresenterMustExtendRecyclerPresenterDirectly() {
        open class Middle : RecyclerPresenter<MusicItem>()
        open class Second : Middle()
        class Third : Second()
        Third()
    }
}
