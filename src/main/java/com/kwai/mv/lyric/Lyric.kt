package com.kwai.mv.lyric

/** A parsed lyric file (LyricParser): its tags and its timed lines in file order. */
class Lyric {
    var artist: String? = null
    var producer: String? = null
    var title: String? = null
    var duration: Long = 0
    var offset: Long = 0
    val lyricLines: MutableList<LyricLine> = ArrayList()
}
