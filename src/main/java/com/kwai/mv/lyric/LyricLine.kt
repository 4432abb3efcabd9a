package com.kwai.mv.lyric

/** One timed lyric line: when it starts (ms), who sings it, its text and its word timings. */
class LyricLine {
    var startTime: Long = 0
    var singer: String? = null
    var text: String = ""
    val metas: MutableList<LyricsMeta> = ArrayList()
}
