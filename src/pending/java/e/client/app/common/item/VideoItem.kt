package e.client.app.common.item

import app.base.core.fragment.recycler.paging.PageList
import app.model.VideoModel
import io.reactivex.Observable

/** A list of just one video, for opening the detail stream on a single video. */
class VideoItem(private val video: VideoModel) : PageList<VideoModel, VideoModel>() {

    init {
        items.add(video)
    }

    override fun createRequest(): Observable<VideoModel> = Observable.just(video)

    override fun onPageLoaded(page: VideoModel, isRefresh: Boolean, items: MutableList<VideoModel>): Boolean {
        items.add(page)
        return false
    }
}
