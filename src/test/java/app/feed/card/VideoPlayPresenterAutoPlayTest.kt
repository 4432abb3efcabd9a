package app.feed.card

import android.view.View
import app.AppContext
import app.autoplay.AutoPlayRequest
import app.fragment.list.BaseRecyclerFragment
import app.model.VideoModel
import app.player.PlayerManager
import app.player.VideoPlayer
import app.player.listener.PlayerListener
import e.a.a.t1.recycler.adapter.ItemViewHolder.HolderContext
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo
import org.robolectric.shadows.util.DataSource

/**
 * A feed card's auto-play as the list runs it: the list posts an AutoPlayRequest naming an item on
 * the default bus; the bound VideoPlayPresenter whose model it names plays that video through the
 * shared PlayerManager (ijkplayer stand-in over MediaPlayer), which prepares and starts it.
 */
@RunWith(RobolectricTestRunner::class)
class VideoPlayPresenterAutoPlayTest {
    private val url = "http://localhost/feed/clip42.mp4"
    private val video = VideoModel().apply { videoId = 42L; videoUrl = url }
    private val presenter = VideoPlayPresenter()
    private val player = PlayerManager.getInstance()
    private val prepared = mutableListOf<String?>()
    private val listener = object : PlayerListener {
        override fun onPrepared() { prepared += player.request?.key }
    }

    /** The list the requests come from; the card needs only its identity. */
    private val list = object : BaseRecyclerFragment<VideoModel>() {
        override fun createAdapter() = error("not shown")
        override fun createPageList() = error("not shown")
    }

    @Before
    fun setUp() {
        AppContext.setApplication(RuntimeEnvironment.getApplication())
        player.release()
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), MediaInfo(3000, 0))
        player.playerListeners += listener
        presenter.create(View(RuntimeEnvironment.getApplication()))
        presenter.bind(video, HolderContext())
    }

    @After
    fun tearDown() {
        presenter.unbind()
        presenter.destroy()
        player.playerListeners -= listener
        player.release()
    }

    @Test
    fun autoPlayOfTheCardsItemPlaysItsVideo() {
        // another item picked: this card's video is not played
        EventBus.getDefault().post(AutoPlayRequest(list, VideoModel().apply { videoId = 7L; videoUrl = url }, 0))
        ShadowLooper.idleMainLooper()
        assertNull(player.request)
        assertEquals(VideoPlayer.STATE_IDLE, player.state)

        EventBus.getDefault().post(AutoPlayRequest(list, video, 0))
        ShadowLooper.idleMainLooper()
        val request = player.request!!
        assertEquals("42", request.key)
        assertEquals(url, request.url)
        assertEquals(video, request.extras["data"])
        assertEquals(VideoPlayer.STATE_PLAYING, player.state)
        assertEquals(3000L, player.duration)
        assertEquals(listOf<String?>("42"), prepared)
    }
}
