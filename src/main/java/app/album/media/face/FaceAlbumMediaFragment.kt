/*
 * Shows FaceStore's face image paths in a four-column grid and reloads them whenever a
 * FaceScanEvent arrives while the view exists. The fragment registers with the EventBus in
 * onViewCreated and unregisters in onDestroyView, so the subscription lasts exactly as long as the
 * view. Each load reads the paths on the io scheduler and hands them to the adapter on the main
 * thread.
 */
package app.album.media.face

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.album.media.AlbumPicker
import app.album.media.face.data.FaceStore
import app.album.media.face.event.FaceScanEvent
import app.base.BaseFragment
import app.core.mv.album.media.local.MediaGridAdapter
import com.kwai.mv.R
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The faces tab's grid: the local images the face scan found faces in, newest first, growing as
 * the scan finds more. A picked image fills the selected slot.
 */
class FaceAlbumMediaFragment : BaseFragment() {

    private var loading: Disposable? = null
    /**
     * A tapped path reaches AlbumPicker only while the fragment has an activity; otherwise the tap
     * is dropped.
     */
    private val adapter = MediaGridAdapter { path -> activity?.let { AlbumPicker.pick(it, path) } }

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

    /**
     * MAIN delivery means load() disposes and replaces loading on the main thread, the same thread
     * onDestroyView uses.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: FaceScanEvent) {
        load()
    }

    private fun load() {
        // Disposes any load still running first. When scan events come quickly, only the newest
        // read reaches the adapter.
        loading?.dispose()
        loading = Observable.fromCallable { FaceStore.facePaths() }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ adapter.setPaths(it) }, { it.printStackTrace() })
    }

    override fun onDestroyView() {
        super.onDestroyView()
        loading?.dispose()
        EventBus.getDefault().unregister(this)
    }
}
