package app.videostream

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ad.model.AdModelFactory
import app.ad.model.NativeAdCache
import app.ad.model.NativeAdInsertManager
import app.autoplay.AutoPlayController
import app.autoplay.AutoPlayRequest
import com.kwai.mv.R.layout as DetailLayouts
import app.common.StringIds
import app.common.util.AppUtils
import app.detail.argument.ArgumentHolder
import app.detail.log.PlaybackTracker
import app.detail.log.ViewTracker
import app.exposure.ShowLogEvent
import app.fragment.list.BaseRecyclerFragment
import e.a.a.t1.recycler.adapter.BaseRecyclerAdapter
import app.base.core.fragment.recycler.paging.PageList
import app.model.VideoModel as KVideo
import app.mv.template.TemplateAdSlot
import app.mv.util.DetailConfig
import app.pagelist.VideoStreamCursorPageList
import app.video.detail.stream.VideoStreamAdapter
import app.videostream.event.PlayerEvent
import com.kwai.mv.fragment.recycler.widget.PageRecyclerView
import com.kwai.mv.fragment.recycler.widget.PreloadLayoutManager
import com.tencent.bugly.crashreport.BuglyLog
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Shows a vertical list of videos whose page list, adapter settings and starting video all come
 * from the ArgumentHolder found by the integer key in the arguments; each auto-play request aimed
 * at this fragment is logged and re-posted as a PlayerEvent.
 */
class VideoStreamFragment : BaseRecyclerFragment<KVideo>(), PreloadLayoutManager.AutoLoadDelegate {

    companion object {
        private const val KEY_ARGUMENT_HOLDER = "key_argument_holder"

        /**
         * Only the integer key goes into the arguments, and onCreate resolves it with
         * ArgumentHolder.find, so a holder must already be stored under that key or the host
         * activity is finished.
         */
        fun newInstance(key: Int): VideoStreamFragment {
            return VideoStreamFragment().also {
                it.arguments = Bundle().apply {
                    putInt(KEY_ARGUMENT_HOLDER, key)
                }
            }
        }
    }

    /**
     * Assigned only in onCreate when find returns a holder; if none is found this stays
     * uninitialized and any later read throws.
     */
    lateinit var mArgumentHolder: ArgumentHolder
    private var argumentHolderKey: Int = 0
    private var isScrolling: Boolean = false
    private var videoLogger: ShowLogEvent? = null
    /**
     * Cleared by the first request that passes the check in onEvent, so the skip below can happen
     * only before that.
     */
    private var firstEvent: Boolean = true

    /**
     * Recomputed on every read from the adapter, so the value shifts when items such as ads are
     * inserted before the opened video.
     */
    val currentPosition: Int
        get() = adapter.indexOfItem(mArgumentHolder.video)

    fun isScrolling() = isScrolling

    fun setScrolling(scrolling: Boolean) {
        isScrolling = scrolling
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing arguments bundle or key yields 0, which onViewCreated treats the same as an
        // unknown key.
        argumentHolderKey = arguments?.getInt(KEY_ARGUMENT_HOLDER, 0) ?: 0
        val holder = ArgumentHolder.find(argumentHolderKey)
        if (holder == null) {
            activity?.finish()
            return
        }
        mArgumentHolder = holder
        // onDestroyView unregisters while the fragment itself can live on, so onViewCreated
        // registers again when it finds the fragment unregistered.
        EventBus.getDefault().register(this)
    }

    override fun onDestroyView() {
        // Any Throwable from the teardown steps is only logged, so later steps in the block are
        // skipped once one fails.
        try {
            super.onDestroyView()
            videoLogger = null
            EventBus.getDefault().unregister(this)
            (pageList as? VideoStreamCursorPageList)?.setAdSlot(TemplateAdSlot.NATIVE_EXPLORE)
            (mPageList as VideoStreamCursorPageList).setPreloadEnabled(false)
            NativeAdCache.destroyPageAds(2)
        } catch (e: Throwable) {
            BuglyLog.i("VideoStreamFragment", "onDestroyView:$e")
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(request: AutoPlayRequest<KVideo>) {
        // The bus delivers every AutoPlayRequest to all registered subscribers, so requests
        // carrying another fragment are dropped.
        if (request.fragment != this) {
            return
        }
        val item = request.item
        val position = adapter.indexOfItem(item)
        // Ignore the initial event for the first item while the opened video sits elsewhere
        if (firstEvent && position == 0 && currentPosition != 0) {
            return
        }
        firstEvent = false
        videoLogger?.onExposure(item, position, 0)
        // The flag is true when the played item is not the opened video, e.g. opened at index 3
        // and playing index 4 gives true.
        ViewTracker.track(item, position != currentPosition)
        EventBus.getDefault().post(PlayerEvent(item))
    }

    override fun createPageList(): PageList<*, KVideo> {
        // The page list is taken from the holder rather than built here, so these settings persist
        // on it; onDestroyView switches the slot to NATIVE_EXPLORE and turns preloading off again.
        mArgumentHolder.pageList.setAdSlot(TemplateAdSlot.NATIVE_FEED_FULL_SCREEN)
        mArgumentHolder.pageList.setPreloadEnabled(true)
        return mArgumentHolder.pageList
    }

    /**
     * Only applies when the page list is a VideoStreamCursorPageList; any other type is left
     * untouched.
     */
    fun configureNativeExplore() {
        (pageList as? VideoStreamCursorPageList)?.let {
            it.setPreloadEnabled(false)
            it.setLocal(false)
            it.setStartVideoId(-1)
            it.setAdSlot(TemplateAdSlot.NATIVE_EXPLORE)
        }
    }

    override fun isLoadMoreEnabled(): Boolean = false

    /**
     * With skipPreload set on the holder, preload requests never reach the base class.
     */
    override fun onPreload() {
        if (!mArgumentHolder.skipPreload) {
            super.onPreload()
        }
    }

    override fun createAdapter(): BaseRecyclerAdapter<KVideo> {
        return VideoStreamAdapter(mArgumentHolder.config, mArgumentHolder.loopEnabled)
    }

    override fun createLayoutManager(): RecyclerView.LayoutManager {
        return PreloadLayoutManager(context).apply {
            // A local list starts out marked as having reached its last page.
            setLastPageReached(mArgumentHolder.isLocal)
        }
    }

    override fun onItemsLoaded(itemNum: Int) {
        // Only a non-empty load that leaves no further pages triggers the toast, and only for
        // non-local lists.
        if (itemNum > 0 && !pageList!!.hasMore()) {
            if (!mArgumentHolder.isLocal) {
                AppUtils.showToastRes(StringIds.video_detail_no_more_content)
            }
        }
    }

    override fun getLayoutResId(): Int {
        return DetailLayouts.fragment_video_stream
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Checks again because onCreate may have returned without assigning mArgumentHolder;
        // everything below reads it.
        if (argumentHolderKey == 0 || ArgumentHolder.find(argumentHolderKey) == null) {
            BuglyLog.i(
                "VideoStreamFragment",
                "mArgumentHolderKey:$argumentHolderKey mArgumentHolder:${ArgumentHolder.find(argumentHolderKey)}"
            )
            activity?.finish()
            return
        }
        super.onViewCreated(view, savedInstanceState)
        val recyclerView = getRecyclerView() as PageRecyclerView
        recyclerView.setLoadMoreEnabled(false)
        recyclerView.setRefreshEnabled(false)
        (recyclerView.layoutManager as PreloadLayoutManager).setAutoLoadDelegate(this)
        (pageList as? VideoStreamCursorPageList)?.let {
            it.setPreloadEnabled(true)
            it.setLocal(mArgumentHolder.isLocal)
            it.setStartVideoId(mArgumentHolder.video.videoId)
        }
        setAutoRefresh(true)
        // Stores the starting index so the scroll listener can tell whether the user has moved
        // away from it.
        PlaybackTracker.lastPosition = currentPosition
        val layoutManager = recyclerView.layoutManager as LinearLayoutManager
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState != RecyclerView.SCROLL_STATE_IDLE) {
                    return
                }
                // Updated each time scrolling settles: with a start of 5, settling on 6 gives true
                // and returning to 5 gives false.
                PlaybackTracker.positionChanged = layoutManager.findFirstVisibleItemPosition() != PlaybackTracker.lastPosition
            }
        })
        // Posted so the jump waits until the RecyclerView has handled its pending layout.
        recyclerView.post {
            recyclerView.scrollToPosition(currentPosition)
        }
        AutoPlayController(this, false).attach()
        // Built with the starting position; onEvent reports each played item to it and
        // onDestroyView drops it.
        videoLogger = ShowLogEvent(mArgumentHolder.type, currentPosition)
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        // Native ads are inserted only for the FEED config and only when the holder's page list
        // has ads enabled.
        if (mArgumentHolder.config == DetailConfig.FEED && mArgumentHolder.pageList.isAdEnabled()) {
            NativeAdInsertManager.attachScrollListener(2, -2, this,
                    NativeAdInsertManager::isVideoNativeAd,
                    AdModelFactory::transformVideoDetailKVideo
            )
        }
    }
}
