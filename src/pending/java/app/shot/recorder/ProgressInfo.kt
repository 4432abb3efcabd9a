package app.shot.recorder

/**
 * Where a recording stands, as the progress listeners get it: the length of the segments already
 * recorded, the length of the one being recorded, and whether the maximum length was reached.
 * Times are in milliseconds.
 */
class ProgressInfo {
    /** The finished segments' total length. */
    var recordedDuration: Long = 0

    /** The length of the segment being recorded now. */
    var currentDuration: Long = 0

    /** True once the recording reached its maximum length. */
    var finished: Boolean = false

    /** The same total, under the names other listeners read it by. */
    val completedDuration: Long
        get() = recordedDuration

    val elapsed: Long
        get() = recordedDuration
}
