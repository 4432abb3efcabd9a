/*
 * Feeds video items to a recycler list, choosing an ad or a regular layout and presenter group for
 * each item, and gives each holder's StreamContext a player taken from the PlayerPool or newly
 * created. The adapter registers itself on the default EventBus when attached to a RecyclerView
 * and unregisters in unbindHolders, which also releases players. A PlayerEvent sets
 * currentPosition to the index of the event's video and is answered with a PlayerEventReply, and
 * isCurrent compares items against that index.
 */
package app.video.detail.stream

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.common.util.AppUtils as ViewUtils
import app.player.VideoPlayer
import app.model.VideoModel
import e.a.a.t1.recycler.adapter.BaseRecyclerAdapter
import e.a.a.t1.recycler.adapter.ItemViewHolder
import e.a.a.t1.recycler.adapter.RecyclerPresenter
import app.mv.util.DetailConfig
import com.kwai.mv.R.layout as DetailLayouts
import app.videostream.event.PlayerEvent
import app.videostream.event.PlayerEventReply
import com.app.mv.videodetail.stream.pool.PlayerPool
import app.video.detail.stream.presenter.PresenterRegistry
import app.animation.transition.SlideAdPresenterGroup
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import timber.log.Timber

class VideoStreamAdapter(private val detail: DetailConfig, val isLooping: Boolean) :
    BaseRecyclerAdapter<VideoModel>() {

    // 播放池
    val playerPool: PlayerPool = PlayerPool()
    // 所有播放器列表
    private val players = ArrayList<VideoPlayer>()
    // 当前项
    private var currentPosition = -1

    fun getCurrentPosition(): Int {
        return currentPosition
    }

    override fun getItemViewType(position: Int): Int {
        // Any item with a nativeAd gets type 1. createView and createPresenter both branch on this
        // value and fall back to the regular video layout and PresenterRegistry for any other
        // type.
        return if (getItems()[position].nativeAd != null) {
            1
        } else {
            0
        }
    }

    override fun createView(parent: ViewGroup, viewType: Int): View = when(viewType){
        0 -> ViewUtils.inflate(parent, DetailLayouts.item_video_detail)
        1 -> ViewUtils.inflate(parent, DetailLayouts.item_ad_video_detail)
        else -> ViewUtils.inflate(parent, DetailLayouts.item_video_detail)
    }
    override fun createContext(): StreamContext {
        return StreamContext(detail!!)
    }

    override fun createPresenter(viewType: Int): RecyclerPresenter<VideoModel> = when(viewType){
        0 -> PresenterRegistry()
        1 -> SlideAdPresenterGroup()
        else->PresenterRegistry()
    }

    override fun onBindItem(holder: ItemViewHolder<*>, position: Int) {
        Timber.d("onBeforePresenterBind() called with: position = [ $position ]")
        bindPlayer(holder)
    }

    private fun bindPlayer(holder: ItemViewHolder<*>?) {
        Timber.d("bindPlayer() called：$holder")
        val context = holder!!.context as StreamContext
        // A holder that already has a player keeps it across rebinds. Only a context without a
        // player draws from the pool, and when poll finds the pool empty and returns null,
        // createPlayer supplies a fresh one.
        if (context.player == null) {
            var player: VideoPlayer? = playerPool.pool.poll()
            if (player == null) {
                player = playerPool.createPlayer()
                Timber.d("bindPlayer: create a new player $player")
            } else {
                Timber.d("bindPlayer: get player $player from pool")
            }
            context.player = player
        } else {
            Timber.d("bindPlayer: reuse a player ${context.player}")
        }
    }

    override fun unbindHolders() {
        super.unbindHolders()
        // Balances the register call in onAttachedToRecyclerView, so the adapter stops receiving
        // PlayerEvents once its holders are unbound.
        EventBus.getDefault().unregister(this)
        for (player in players) {
            player.release()
        }
        players.clear()
        for (player in playerPool.pool) {
            player.release()
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        EventBus.getDefault().register(this)
    }

    /**
     * Priority 100 makes this handler run before lower-priority main-thread subscribers of
     * PlayerEvent, so currentPosition is already updated when they receive the same event.
     */
    @Subscribe(priority = 100, threadMode = ThreadMode.MAIN)
    fun onEvent(event: PlayerEvent) {
        currentPosition = indexOfItem(event.video)
        // The reply is posted only after currentPosition changes, so anyone handling
        // PlayerEventReply who calls isCurrent with the same video sees true.
        EventBus.getDefault().post(PlayerEventReply(event.video))
    }


    /**
     * Returns true when data sits at the index recorded by the last PlayerEvent. Before any event,
     * currentPosition is -1.
     */
    fun isCurrent(data: VideoModel?): Boolean {
        return currentPosition == indexOfItem(data)
    }

}
