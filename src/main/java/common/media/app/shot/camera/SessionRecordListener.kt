package common.media.app.shot.camera

import android.util.Log
import app.shot.record.RecordingSession
import sdk.kit.camera.CameraKit

/** Logs each segment a [RecordingSession] ends outside the recording controls (path and length). */
class SessionRecordListener(private val session: RecordingSession) : CameraKit.RecordListener {
    override fun onFinished(path: String, durationMs: Long) {
        Log.i("MvShot", "session segment $path ${durationMs}ms in ${session.outputDir}")
    }

    override fun onFailed(e: Exception) {
        Log.w("MvShot", "session segment failed", e)
    }
}
