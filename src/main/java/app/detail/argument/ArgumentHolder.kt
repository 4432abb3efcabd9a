package app.detail.argument

import app.feed.hot.BaseFeedPageList
import app.model.VideoModel
import app.mv.util.DetailConfig

/**
 * What the video detail stream is opened with: the video to start on, the list it scrolls through
 * and where it was opened from. Too big for an intent, so the opener keeps it here under a key
 * ([put]) and passes the key; the detail page reads it ([find]) and drops it when it ends
 * ([remove]).
 */
class ArgumentHolder(
    val video: VideoModel,
    val pageList: BaseFeedPageList,
    val config: DetailConfig,
    /** The page type the stream logs its shows with. */
    val type: Int,
    /** The stream's players loop each video. */
    val loopEnabled: Boolean = false,
    /** The list is complete here: no further page is asked for. */
    val isLocal: Boolean = false,
    /** The stream shows the list as it is instead of loading it first. */
    val skipPreload: Boolean = false
) {
    companion object {
        private val holders = HashMap<Int, ArgumentHolder>()
        private var lastKey = 0

        /** Keeps the holder and returns its key (never 0, which means "no holder"). */
        @JvmStatic
        @Synchronized
        fun put(holder: ArgumentHolder): Int {
            lastKey++
            holders[lastKey] = holder
            return lastKey
        }

        @JvmStatic
        @Synchronized
        fun find(key: Int): ArgumentHolder? = holders[key]

        @JvmStatic
        @Synchronized
        fun remove(key: Int) {
            holders.remove(key)
        }
    }
}
