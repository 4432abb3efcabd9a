/*
 * onViewCreated reads the arguments once into videos and current, then shows the covers in a
 * horizontal RecyclerView scrolled to current. current is the state the fragment shares with its
 * inner adapter. Binding marks the cell at current as selected. A click moves current, redraws
 * only the old and the new cell, and posts the pick on the default EventBus.
 */
package app.detail.album

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseFragment
import app.common.TemplateIndex
import app.image.CoverLoader
import app.image.ImageSize
import app.model.VideoModel
import com.bumptech.glide.Glide
import com.kwai.mv.R
import org.greenrobot.eventbus.EventBus

/**
 * The videos of one album on the detail page, in a row of covers under the album's date. The
 * arguments: VIDEO_LIST (the videos), VIDEO_LIST_DATE, VIDEO_KEY_CURRENT_POSITION (the one shown).
 * Picking a cover marks it and posts a [TemplateIndex], on which the page shows that video.
 */
class VideoListFragment : BaseFragment() {

    private var videos: List<VideoModel> = emptyList()
    private var current = 0

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_video_list, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val args = arguments
        @Suppress("UNCHECKED_CAST")
        videos = (args?.getSerializable("VIDEO_LIST") as? List<VideoModel>) ?: emptyList()
        current = args?.getInt("VIDEO_KEY_CURRENT_POSITION", 0) ?: 0
        view.findViewById<TextView>(R.id.video_list_date).text = args?.getString("VIDEO_LIST_DATE") ?: ""
        val list = view.findViewById<RecyclerView>(R.id.video_list_recycler)
        list.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        list.adapter = CoverAdapter()
        list.scrollToPosition(current)
    }

    private inner class CoverAdapter : RecyclerView.Adapter<CoverHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CoverHolder =
            CoverHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_video_list_cover, parent, false))

        override fun getItemCount(): Int = videos.size

        override fun onBindViewHolder(holder: CoverHolder, position: Int) {
            val video = videos[position]
            // The request is built first so that CoverLoader can decide what to load for this
            // video at the small size. Only then is it started into the cell's image.
            val request = Glide.with(holder.cover).asDrawable()
            CoverLoader.loadCover(request, video, ImageSize.SMALL)
            request.into(holder.cover)
            holder.itemView.isSelected = position == current
            holder.itemView.setOnClickListener {
                // This reads the position at click time rather than the bound position, since
                // items may have moved. NO_POSITION means the cell is leaving the list, and a tap
                // on the current cover does nothing.
                val picked = holder.adapterPosition
                if (picked == RecyclerView.NO_POSITION || picked == current) return@setOnClickListener
                val old = current
                current = picked
                // Example: with current at 2, a tap on 5 sets current to 5 and rebinds cells 2 and
                // 5, so 2 loses the selected state and 5 gains it.
                notifyItemChanged(old)
                notifyItemChanged(picked)
                EventBus.getDefault().post(TemplateIndex(videos[picked], picked))
            }
        }
    }

    private class CoverHolder(view: View) : RecyclerView.ViewHolder(view) {
        val cover: ImageView = view.findViewById(R.id.video_list_cover)
    }
}
