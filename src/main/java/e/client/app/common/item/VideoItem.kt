package e.client.app.common.item

import app.feed.hot.BaseFeedPageList
import app.model.VideoModel
import app.net.model.PageResponse
import io.reactivex.Observable

/** A list of just one video, for opening the detail stream on a single video. */
class VideoItem(private val video: VideoModel) : BaseFeedPageList() {

    init {
        items.add(video)
    }

    /** The one page: this video, with no page after it. */
    override fun loadFromNetwork(): Observable<PageResponse<VideoModel>> =
        Observable.just(PageResponse<VideoModel>().apply { data?.setItems(listOf(video)) })
}
