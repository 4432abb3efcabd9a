package app.shot.record

import android.os.Handler
import android.os.Looper
import app.shot.recorder.ProgressInfo
import app.shot.recorder.ProgressListener
import java.io.File
import java.util.UUID
import java.util.concurrent.CopyOnWriteArrayList

/**
 * What has been recorded for the template: the segments ([recordHolder]), the length to fill
 * ([duration], ms) and the progress told to the controls' [ProgressListener]s (one list, reached
 * as [progressHolder], [progressTracker] or [recorder]). While a segment records, the progress is
 * told every [TICK_MS]; when the recording reaches [duration] it is full.
 */
class ResourceHolder {
    var duration: Long = 0

    /** The recorder's segment queue, cleared with the records. */
    var queue: ShotRecorder.Queue? = null
    val info = ProgressInfo()
    val recordHolder = RecordHolder()
    val progressHolder = Progress()
    val progressTracker: Progress get() = progressHolder
    val recorder: Progress get() = progressHolder

    private val handler = Handler(Looper.getMainLooper())
    private var segmentStartedAt = 0L
    private val tick = object : Runnable {
        override fun run() {
            info.currentDuration = System.currentTimeMillis() - segmentStartedAt
            progressHolder.tell { onProgressChanged(info, info.currentDuration); onProgressUpdated(info, info.currentDuration)
                updateProgress(info, info.currentDuration); onRecordProgress(info); onProgressTick(info) }
            handler.postDelayed(this, TICK_MS)
        }
    }

    inner class Progress {
        val listeners: MutableList<ProgressListener> = CopyOnWriteArrayList()
        val progressListeners: MutableList<ProgressListener> get() = listeners
        var sessionId: String = UUID.randomUUID().toString()

        /** The length the recording is meant to have, ms. */
        fun expectRecordTime(): Long = duration

        fun tell(event: ProgressListener.() -> Unit) {
            for (listener in listeners) listener.event()
        }
    }

    inner class RecordHolder {
        val records: MutableList<Record> = ArrayList()

        fun hasRecords() = records.isNotEmpty()

        /** Deletes the last segment and its file, and tells the controls the last segment is gone. */
        fun clearRecords() {
            if (records.isEmpty()) return
            File(records.removeAt(records.size - 1).path).delete()
            queue?.items?.let { if (it.isNotEmpty()) it.removeAt(it.size - 1) }
            if (info.segments.isNotEmpty()) info.segments.removeAt(info.segments.size - 1)
            info.currentDuration = 0
            info.finished = false
            progressHolder.tell { resetProgress(info) }
        }
    }

    class Record(val path: String, val duration: Long)

    fun isRecordFull(): Boolean = info.finished

    fun isReady(): Boolean = recordHolder.hasRecords()

    /** Deletes every segment, last first. */
    fun clearResources() {
        while (recordHolder.hasRecords()) recordHolder.clearRecords()
        queue?.items?.clear()
        info.segments.clear()
    }

    /** A segment has started recording. */
    fun onSegmentStarted() {
        segmentStartedAt = System.currentTimeMillis()
        info.currentDuration = 0
        progressHolder.tell { onStateChanged(info); onRecordStarted(info); onRecordStart(info); onProgressStart(info) }
        handler.post(tick)
    }

    /** The segment ended: [path] holds [durationMs] of it. */
    fun onSegmentFinished(path: String, durationMs: Long) {
        handler.removeCallbacks(tick)
        recordHolder.records.add(Record(path, durationMs))
        info.segments.add(durationMs)
        info.currentDuration = 0
        info.finished = duration > 0 && info.completedDuration >= duration
        progressHolder.tell { onStateChanged(info); onRecordPaused(info); onRecordStopped(info); onProgressStop(info) }
    }

    /** The segment could not be written: its progress stops and nothing of it is counted. */
    fun onSegmentFailed() {
        handler.removeCallbacks(tick)
        info.currentDuration = 0
    }

    /** The time left to record, ms (0 once full). */
    fun remaining(): Long = maxOf(0L, duration - info.recordedDuration)

    companion object {
        const val TICK_MS = 50L
    }
}
