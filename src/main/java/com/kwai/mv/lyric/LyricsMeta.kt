package com.kwai.mv.lyric

/** The timing of the word that starts at [position] in its line's text (ms). */
class LyricsMeta(val position: Int) {
    var startTime: Long = 0
    var duration: Long = 0
}
