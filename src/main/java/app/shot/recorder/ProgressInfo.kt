package app.shot.recorder

/**
 * How far a recording has got, in ms: the segments already recorded and the one being recorded,
 * and whether the recording has reached its end.
 */
class ProgressInfo {
    val segments: MutableList<Long> = ArrayList()
    var currentDuration: Long = 0
    var finished: Boolean = false

    /** The finished segments together. */
    val completedDuration: Long
        get() = segments.sum()

    /** Everything recorded so far, the segment being recorded included. */
    val recordedDuration: Long
        get() = completedDuration + currentDuration

    val elapsed: Long
        get() = recordedDuration
}
