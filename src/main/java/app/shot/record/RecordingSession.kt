package app.shot.record

import android.content.Context
import sdk.kit.camera.CameraKit
import java.io.File

/**
 * One camera session of the shoot screen: the [cameraKit] made for it, the host [context], its
 * lifecycle and the folder the segments go to. [eventSource] tells its listeners of each segment the
 * session ends ([stop] ends one still recording).
 */
class RecordingSession(
    val cameraKit: CameraKit,
    val context: Context,
    val lifecycle: Any?,
    val outputDir: File
) {
    val eventSource = EventSource()
    val camera: CameraKit get() = cameraKit
    val effects: CameraKit.Effects get() = cameraKit.effects

    /** Set once the lookup (filter) effect is turned on for this session. */
    var isLookupEnabled = false

    class EventSource {
        val listeners: MutableList<CameraKit.RecordListener> = ArrayList()

        fun addListener(listener: CameraKit.RecordListener) {
            listeners.add(listener)
        }
    }

    fun stop() {
        if (!cameraKit.recorder.isRecording) return
        cameraKit.recorder.stopRecording(object : CameraKit.RecordListener {
            override fun onFinished(path: String, durationMs: Long) {
                for (listener in ArrayList(eventSource.listeners)) listener.onFinished(path, durationMs)
            }

            override fun onFailed(e: Exception) {
                for (listener in ArrayList(eventSource.listeners)) listener.onFailed(e)
            }
        })
    }
}
