/*
 * Lists the device's image folders in a RecyclerView. onViewCreated builds the list on the io
 * scheduler, with an entry first that has the localized all-images name and an empty id. It hands
 * the list to DirAdapter on the main thread, and onDestroyView disposes that load so no result
 * arrives for a view that is gone. The adapter keeps its own copy of the buckets and sets each
 * row's name and click.
 */
package app.album.dir

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.album.tabs.event.AlbumDirSelectedEvent
import app.base.BaseFragment
import app.core.mv.album.media.local.data.LocalMediaLoader
import com.kwai.mv.R
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus

/**
 * The image folder list the album's image tab opens: "all images" first, then each folder. A
 * picked folder is posted as an AlbumDirSelectedEvent.
 */
class AlbumDirFragment : BaseFragment() {

    /** What the folder list is given by its host (the host activity). */
    interface Listener

    var listener: Listener? = null

    private var loading: Disposable? = null
    /**
     * The adapter is created with the fragment, not the view, so it keeps the last buckets across
     * onDestroyView. A recreated view reattaches it, and onViewCreated loads again.
     */
    private val adapter = DirAdapter()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_album_dir, container, false)
        val list = view.findViewById<RecyclerView>(R.id.dir_list)
        list.layoutManager = LinearLayoutManager(view.context)
        list.adapter = adapter
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The application context and the string are read here on the main thread. The callable on
        // the io scheduler then touches neither the fragment nor its view.
        val context = view.context.applicationContext
        val all = getString(R.string.album_dir_all)
        loading = Observable.fromCallable {
            listOf(LocalMediaLoader.Bucket(all, "")) + LocalMediaLoader.imageBuckets(context)
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ adapter.setBuckets(it) }, { it.printStackTrace() })
    }

    override fun onDestroyView() {
        super.onDestroyView()
        loading?.dispose()
    }

    private class DirAdapter : RecyclerView.Adapter<DirAdapter.Holder>() {
        private val buckets = ArrayList<LocalMediaLoader.Bucket>()

        class Holder(view: View) : RecyclerView.ViewHolder(view) {
            val name: TextView = view.findViewById(R.id.dir_name)
        }

        fun setBuckets(list: List<LocalMediaLoader.Bucket>) {
            buckets.clear()
            buckets.addAll(list)
            // Redraws every row, since the new list may differ wholly in size and order from the
            // old one.
            notifyDataSetChanged()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
            Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_album_dir, parent, false))

        override fun getItemCount(): Int = buckets.size

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val bucket = buckets[position]
            holder.name.text = bucket.name
            // The first row ("all images", empty id) shows every folder.
            holder.itemView.setOnClickListener {
                // ifEmpty turns the all-images row's empty id into null. The event carries null
                // for that row and the folder id for every other row.
                EventBus.getDefault().post(AlbumDirSelectedEvent(bucket.name, bucket.id.ifEmpty { null }))
            }
        }
    }
}
