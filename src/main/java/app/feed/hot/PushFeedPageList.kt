package app.feed.hot

import app.pagelist.VideoStreamCursorPageList

/** The featured videos a push opens on: the pushed video ([pushId], its feed id) and those after it. */
class PushFeedPageList(pushId: String) : VideoStreamCursorPageList() {
    init {
        setStartVideoId(pushId.toLong())
    }
}
