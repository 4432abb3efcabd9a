/*
 * Finds list items lying fully on screen before each draw and marks them shown in an
 * ExposureStateStore. The pre-draw listener first requires the whole list to fit within the
 * screen, then takes the visible position range from the layout manager, unwraps the adapter to
 * get items, and passes each item whose view is fully on screen to markShow. markShow updates the
 * item's record, asks the store to log, and tells the tracker's listener of the first exposure
 * once per record.
 */
package app.exposure

import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import e.a.a.t1.recycler.adapter.BaseRecyclerAdapter
import app.common.util.AppUtils
import app.home.gallery.TemplateGalleryAdapter
import app.home.gallery.TemplateGalleryFragment
import app.model.MvTemplate
import e.a.a.t1.recycler.adapter.HeaderFooterAdapter

class ViewportChecker<T : Trackable>(val store: ExposureStateStore<T>) {
    /**
     * Screen bounds in real pixels, taken once when the checker is built.
     */
    private val screenRect: Rect =
        Rect(0, 0, AppUtils.getRealScreenWidth(), AppUtils.getRealScreenHeight())
    /**
     * Scratch rect filled by each getGlobalVisibleRect call.
     */
    private val visibleRect = Rect()

    lateinit var recyclerView: RecyclerView
    /**
     * One slot per span, created on first use with a staggered grid and reused after.
     */
    var staggeredPositions: IntArray? = null
    var attached: Boolean = false

    val preDrawListener: ViewTreeObserver.OnPreDrawListener =
        ViewTreeObserver.OnPreDrawListener {
            val adapter = recyclerView.adapter
            val count = adapter?.itemCount ?: 0
            // only check items while the whole list lies inside the screen
            var visible = false
            // An empty or missing adapter skips the check.
            if (count > 0) {
                recyclerView.getGlobalVisibleRect(visibleRect)
                // The list's visible rect must lie wholly inside the screen; a partly off-screen
                // list checks no items this frame.
                visible = screenRect.contains(visibleRect)
            }
            if (!visible) {
                // Each exit returns true, so drawing always goes on.
                return@OnPreDrawListener true
            }
            val layoutManager = recyclerView.layoutManager

            val (startPosition, endPosition) = when (layoutManager) {
                is LinearLayoutManager -> {
                    val startPosition = layoutManager.findFirstVisibleItemPosition()
                    val endPosition = layoutManager.findLastVisibleItemPosition()
                    Pair(startPosition, endPosition)
                }
                is StaggeredGridLayoutManager -> {
                    val staggeredPositions =
                        this.staggeredPositions ?: IntArray(layoutManager.spanCount)
                            .also { this.staggeredPositions = it }

                    layoutManager.findFirstVisibleItemPositions(staggeredPositions)
                    // The minimum is read before the next call overwrites the shared array; e.g.
                    // first positions [4,5] and last positions [9,10] give the range 4..10.
                    val startPosition = staggeredPositions.minOrNull()!!
                    layoutManager.findLastVisibleItemPositions(staggeredPositions)
                    val endPosition = staggeredPositions.maxOrNull()!!

                    Pair(startPosition, endPosition)
                }
                else -> {
                    throw IllegalArgumentException("$layoutManager is not supported!!")
                }
            }

            // Both ends at -1 means no item is laid out.
            if (startPosition == -1 && endPosition == -1) {
                return@OnPreDrawListener true
            }

            var rawAdapter: RecyclerView.Adapter<*> =
                recyclerView.adapter ?: return@OnPreDrawListener true
            if (rawAdapter is HeaderFooterAdapter) {
                // Items are read from the adapter inside the header/footer wrapper.
                rawAdapter = rawAdapter.wrappedAdapter
            }

            if (rawAdapter !is BaseRecyclerAdapter<*>) {
                throw IllegalArgumentException("$rawAdapter is not supported!!")
            }

            for (i in startPosition..endPosition) {
                // Null items are skipped; items that are not Trackable throw.
                val item = rawAdapter.getItem(i) ?: continue

                if (item !is Trackable) {
                    throw IllegalArgumentException("$item is not supported!!")
                }

                // Positions without a laid-out view are skipped, and only a view fully inside the
                // screen counts as shown.
                val itemView: View = recyclerView.layoutManager?.findViewByPosition(i) ?: continue
                itemView.getGlobalVisibleRect(visibleRect)
                if (screenRect.contains(visibleRect)) {
                    // Unlike getState, this creates or returns the record even when already
                    // logged; tryLog then does nothing for it.
                    markShow(store.states.getOrPut(item.id()) { ExposureState() }, item as T, i)
                }
            }

            true
        }

    fun markShow(data: ExposureState, item: T, position: Int) {
        // Setting shown before tryLog lets a ready item log at once; otherwise the later load
        // callback logs it.
        data.isShown = true
        data.position = position
        store.tryLog(data, item)

        // isReported lets the listener hear of each record once, apart from isLogged and without
        // waiting for the load.
        if (data.isShown && !data.isReported) {

            val realPosition =
                store.reporter?.let { (it as TemplateGalleryAdapter?)!!.toRealPosition(data.position) }
                    ?: data.position

            // The listener must be a TemplateGalleryFragment.ExposureListener and the item an
            // MvTemplate, or the casts throw.
            store.tracker.listener?.run {
               (this as TemplateGalleryFragment.ExposureListener).onItemExposure(item as MvTemplate, realPosition)
            }

            data.isReported = true
        }
    }

}
