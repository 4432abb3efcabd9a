/*
 * Gson config for video preloading; each field keeps its companion default when the JSON omits it.
 */
package com.braderia.gifshow.bean

import com.google.gson.annotations.SerializedName

class VideoPreloadConfig {

    @SerializedName("preloadCount")
    var preloadCount = DEFAULT_PRELOAD_COUNT

    @SerializedName("playerLoadThreshold")
    var playerLoadThreshold = DEFAULT_PLAYER_LOAD_THRESHOLD

    companion object {
        const val DEFAULT_PRELOAD_COUNT = 3
        /**
         * Evaluates to 819200, typed as Long.
         */
        const val DEFAULT_PLAYER_LOAD_THRESHOLD = 100 * 8 * 1024L
    }
}
