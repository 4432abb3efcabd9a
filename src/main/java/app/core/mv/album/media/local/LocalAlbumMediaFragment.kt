/*
 * Shows a four-column grid of local images or videos for the album screen, and a tap passes the
 * file's path and the hosting activity to AlbumPicker. The fragment's arguments set the media
 * type, which defaults to IMAGE. A load runs when the view is created and, for the image grid
 * only, each time an AlbumDirSelectedEvent picks a folder. Each load cancels the one before it,
 * queries on the io scheduler and sets the paths on the main thread. The EventBus registration
 * made in onViewCreated is undone in onDestroyView.
 */
package app.core.mv.album.media.local

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.album.tabs.event.AlbumDirSelectedEvent
import app.base.BaseFragment
import app.core.mv.album.media.local.data.LocalMediaLoader
import app.core.mv.album.media.local.data.MediaType
import app.album.media.AlbumPicker
import com.kwai.mv.R
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The album screen's grid of local images or videos (MediaStore, newest first). A picked file
 * fills the selected slot. The image list follows the folder picked in the folder list.
 */
class LocalAlbumMediaFragment : BaseFragment() {

    /**
     * Stays null until a folder event arrives and goes to the query unchanged.
     */
    private var bucketId: String? = null
    private var loading: Disposable? = null
    /**
     * After the fragment is detached, activity is null, so a tap picks nothing.
     */
    private val adapter = MediaGridAdapter { path -> activity?.let { AlbumPicker.pick(it, path) } }

    /**
     * A missing or non-MediaType argument falls back to IMAGE.
     */
    private val mediaType: MediaType
        get() = arguments?.getSerializable(KEY_MEDIA_TYPE) as? MediaType ?: MediaType.IMAGE

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_local_album_media, container, false)
        val list = view.findViewById<RecyclerView>(R.id.media_list)
        list.layoutManager = GridLayoutManager(view.context, 4)
        list.adapter = adapter
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        EventBus.getDefault().register(this)
        load()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: AlbumDirSelectedEvent) {
        if (mediaType == MediaType.IMAGE) {
            bucketId = event.bucketId
            load()
        }
    }

    private fun load() {
        // Without a context nothing loads.
        val context = context?.applicationContext ?: return
        // The type and bucket are read here on the main thread, before the callable runs on the io
        // scheduler.
        val type = mediaType
        val bucket = bucketId
        // Without this, a slower earlier query could overwrite a newer folder's paths.
        loading?.dispose()
        loading = Observable.fromCallable { LocalMediaLoader.query(context, type, bucket) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ adapter.setPaths(it) }, { it.printStackTrace() })
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // A query still running cannot reach the adapter after the view is gone.
        loading?.dispose()
        EventBus.getDefault().unregister(this)
    }

    companion object {
        private const val KEY_MEDIA_TYPE = "key_media_type"

        @JvmStatic
        fun newInstance(type: MediaType): LocalAlbumMediaFragment = LocalAlbumMediaFragment().apply {
            arguments = Bundle().apply { putSerializable(KEY_MEDIA_TYPE, type) }
        }
    }
}
