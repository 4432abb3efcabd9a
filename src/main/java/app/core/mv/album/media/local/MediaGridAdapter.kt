/*
 * setPaths swaps in a new list and redraws every cell. Each bind loads the file behind its path
 * with Glide, cropped to fill the cell, and ties the cell's tap to that same path.
 */
package app.core.mv.album.media.local

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.kwai.mv.R
import java.io.File

/**
 * The grid of a media list: one thumbnail per file path; a tap hands the path to [onPick].
 */
class MediaGridAdapter(private val onPick: (String) -> Unit) : RecyclerView.Adapter<MediaGridAdapter.Holder>() {

    /**
     * The adapter's own copy: setPaths copies the caller's list, so later changes to that list do
     * not reach the grid until setPaths is called again.
     */
    private val paths = ArrayList<String>()

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val cover: ImageView = view.findViewById(R.id.media_cover)
    }

    fun setPaths(list: List<String>) {
        paths.clear()
        paths.addAll(list)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_album_media, parent, false))

    override fun getItemCount(): Int = paths.size

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val path = paths[position]
        Glide.with(holder.cover).load(File(path)).centerCrop().into(holder.cover)
        // The listener captures the path bound just now, so a recycled cell always reports the
        // path it currently shows.
        holder.itemView.setOnClickListener { onPick(path) }
    }
}
