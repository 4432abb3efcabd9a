package app.shot.recorder

/**
 * What the recorder tells the shoot screen's controls as a recording goes. The controls name the
 * same events differently, so each name is here; every callback does nothing by default.
 */
interface ProgressListener {
    fun onStateChanged(info: ProgressInfo) {}

    fun onRecordStarted(info: ProgressInfo) {}
    fun onRecordStart(info: ProgressInfo) {}
    fun onProgressStart(info: ProgressInfo) {}

    /** [delta]: the ms recorded in the current segment (or left to count down). */
    fun onProgressChanged(info: ProgressInfo, delta: Long) {}
    fun onProgressUpdated(info: ProgressInfo, delta: Long) {}
    fun updateProgress(info: ProgressInfo, delta: Long) {}
    fun onRecordProgress(info: ProgressInfo) {}
    fun onProgressTick(info: ProgressInfo) {}

    fun onRecordPaused(info: ProgressInfo) {}

    fun onRecordStopped(info: ProgressInfo) {}
    fun onProgressStop(info: ProgressInfo) {}

    /** The last segment was deleted. */
    fun resetProgress(info: ProgressInfo) {}
}
