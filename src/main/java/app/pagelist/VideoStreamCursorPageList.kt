package app.pagelist

import app.feed.hot.BaseFeedPageList
import app.home.data.homeApi
import app.model.VideoModel
import app.net.model.PageResponse
import io.reactivex.Observable

/**
 * The featured videos, page by page from the server's cursor. Opened on a video
 * ([setStartVideoId]), it asks for the videos that follow that one; a local list
 * ([setLocal]) is complete as it is and asks the server for nothing.
 */
open class VideoStreamCursorPageList : BaseFeedPageList() {

    private var local = false
    private var startVideoId = -1L

    fun setLocal(local: Boolean) {
        this.local = local
    }

    /** The video the list starts on; -1 for none. */
    fun setStartVideoId(videoId: Long) {
        startVideoId = videoId
    }

    override fun loadFromNetwork(): Observable<PageResponse<VideoModel>>? {
        if (local) {
            // No further page: an empty page whose cursor ends the list.
            return Observable.just(PageResponse())
        }
        return if (startVideoId > 0) {
            homeApi.getHotFeaturedByFeed(pageCursor, -1, PAGE_SIZE, startVideoId.toString())
        } else {
            homeApi.getHotFeatured(pageCursor, -1, PAGE_SIZE)
        }
    }

    companion object {
        const val PAGE_SIZE = 20
    }
}
