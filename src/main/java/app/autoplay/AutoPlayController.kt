/*
 * Picks which list item should autoplay in a recycler fragment and posts it as an AutoPlayRequest
 * on the default EventBus. attach() wires scroll and page-load callbacks that all funnel into
 * playVisibleItem(), and each call adds another set of listeners. playVisibleItem() stops unless
 * the fragment is resumed, visible and on screen, and online when checkNetwork is set. Only then
 * does it choose a position. visibleRect is scratch space that both visibility checks overwrite in
 * turn.
 */
package app.autoplay

import app.shared.common.base.text.StringUtils
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.R
import app.fragment.list.BaseRecyclerFragment
import app.base.core.fragment.recycler.paging.PageList.Listener as PageListObserver
import kotlin.math.max
import org.greenrobot.eventbus.EventBus

class AutoPlayController<T>(private val fragment: BaseRecyclerFragment<T>, private val checkNetwork: Boolean) {
    /**
     * Resolved at construction, so the fragment's view must already exist; a null recycler view
     * throws here.
     */
    private val recyclerView = fragment.recyclerView!!
    private val visibleRect = Rect()
    fun attach() {
        // Fails fast with IllegalArgumentException; the cast in playVisibleItem relies on this
        // check.
        require(recyclerView.layoutManager is LinearLayoutManager) { "recycler view should use LinearLayoutManager" }
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    playVisibleItem()
                }
            }

            // onScrolled also fires for layout passes and programmatic jumps that leave the state
            // idle; drags and flings are filtered out here and handled by the idle transition
            // above.
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                if (this@AutoPlayController.recyclerView.scrollState == RecyclerView.SCROLL_STATE_IDLE) {
                    playVisibleItem()
                }
            }
        })
        fragment.addPageListObserver(object : PageListObserver {
            override fun onSuccess(isBottomPage: Boolean, isFirstPageData: Boolean) {
                // Deferred 300 ms rather than run inside the callback, so positions are read after
                // the list has had time to lay out the new page.
                recyclerView.postDelayed(Runnable {
                    playVisibleItem()
                }, 300)
            }
        })
    }

    fun playVisibleItem() {
        if (!fragment.isResumed || !fragment.isVisible) {
            return
        }
        if (!recyclerView.getGlobalVisibleRect(visibleRect) || !fragment.isPageVisible()) {
            return
        }
        if (checkNetwork && !StringUtils.isNetworkConnected(recyclerView.context)) {
            return
        }
        val layoutManager = recyclerView.layoutManager as LinearLayoutManager
        val firstCompletelyVisiblePosition = layoutManager.findFirstCompletelyVisibleItemPosition()
        val playPosition: Int
        // A fully visible item is preferred; otherwise the partly visible first item is examined.
        if (firstCompletelyVisiblePosition != RecyclerView.NO_POSITION) {
            playPosition = max(0, firstCompletelyVisiblePosition)
        } else {
            val firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()
            // Nothing is visible at all, so max(0, -1) falls back to position 0.
            if (firstVisibleItemPosition == RecyclerView.NO_POSITION) {
                playPosition = max(0, firstVisibleItemPosition)
            } else {
                val childView = layoutManager.getChildAt(0)
                if (childView != null) {
                    val playTextureView = childView.findViewById<View>(R.id.play_texture_view)
                    if (playTextureView != null) {
                        playTextureView.getGlobalVisibleRect(visibleRect)
                        // The player view ending above autoPlayMinHeight on screen means too
                        // little of it shows, so the next item is chosen. With a width of 1080 the
                        // limit is 607, and a bottom at y=400 moves play from position 3 to 4.
                        playPosition = if (visibleRect.bottom < AutoPlayConfig.autoPlayMinHeight) {
                            max(0, firstVisibleItemPosition + 1)
                        } else {
                            max(0, firstVisibleItemPosition)
                        }
                    } else {
                        playPosition = max(0, firstVisibleItemPosition)
                    }
                } else {
                    playPosition = max(0, firstVisibleItemPosition)
                }
            }
        }
        // A null item posts nothing.
        val visibleItem = fragment.listAdapter.getItem(playPosition)
        if (visibleItem != null) {
            EventBus.getDefault().post(AutoPlayRequest(fragment, visibleItem, 0))
        }
    }
}
