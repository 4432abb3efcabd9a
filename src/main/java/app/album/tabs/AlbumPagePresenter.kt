/*
 * Shows the tracker's slots (the context's dirProvider) in a horizontal RecyclerView. onBind
 * installs the adapter and registers on EventBus. Each ClipSelectedEvent redraws the slots on the
 * main thread until onDestroy unregisters. Tapping a slot hands its item to tracker.select.
 */
package app.album.tabs

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.kwai.mv.R
import app.album.core.ClipSelectionTracker
import app.album.items.AlbumItem
import app.common.util.AppUtils
import app.core.mv.album.clip.ui.event.ClipSelectedEvent
import app.view.BasePresenter
import com.bumptech.glide.Glide
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.io.File

/**
 * The row of slots under the lists: each shows the media picked for it, the selected one is
 * marked, and a tap selects a slot.
 */
class AlbumPagePresenter : BasePresenter<AlbumPresenterFactory, PresenterContext>() {
    private val clipList by AppUtils.lazyView<RecyclerView>(this, R.id.album_clip_list)
    /**
     * Kept so the event handler can refresh the list; it is null before onBind.
     */
    private var adapter: ClipAdapter? = null

    override fun onBind(factory: AlbumPresenterFactory, context: PresenterContext) {
        val clipAdapter = ClipAdapter(context.dirProvider)
        clipList.layoutManager = LinearLayoutManager(clipList.context, LinearLayoutManager.HORIZONTAL, false)
        clipList.adapter = clipAdapter
        adapter = clipAdapter
        EventBus.getDefault().register(this)
    }

    /**
     * The event carries no position, and the selection mark can move between two slots, so the
     * whole list is redrawn.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ClipSelectedEvent) {
        adapter?.notifyDataSetChanged()
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
    }

    private class ClipAdapter(private val tracker: ClipSelectionTracker) : RecyclerView.Adapter<ClipAdapter.Holder>() {
        class Holder(view: View) : RecyclerView.ViewHolder(view) {
            val cover: ImageView = view.findViewById(R.id.clip_cover)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
            Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_album_clip, parent, false))

        /**
         * The tracker's itemsView is read on each call, so the count follows the tracker.
         */
        override fun getItemCount(): Int = tracker.itemsView.size

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val item: AlbumItem = tracker.itemsView[position]
            holder.itemView.isSelected = item.isSelected
            // An empty path is an unfilled slot. Its cover is cleared so that a recycled holder
            // does not keep another slot's image.
            if (item.path.isEmpty()) {
                holder.cover.setImageDrawable(null)
            } else {
                Glide.with(holder.cover).load(File(item.path)).centerCrop().into(holder.cover)
            }
            // The listener captures the item bound now; the next bind replaces it.
            holder.itemView.setOnClickListener { tracker.select(item) }
        }
    }
}
