/*
 * The plain recording mode: toggleRecording starts or stops a segment on cameraKit's recorder.
 * While a segment records, fullCheck runs every TICK_MS and stops the segment once the template's
 * length is used up. Starting shares the recorder queue with the resource holder, marks the queue
 * busy and sets the state to RecordingState. Stopping sets them back at once. The segment is
 * counted only when the recorder reports onFinished.
 */
package app.shot.record

import app.video.media.task.TaskInfo
import com.kwai.mv.shot.manager.ShotManager
import sdk.camera.controller.CameraController
import sdk.kit.camera.CameraKit
import java.io.File

/**
 * The plain recording mode: [toggleRecording] starts a segment on [cameraKit]'s recorder (a file in
 * the manager's shot folder) or stops it; the finished segment goes into the manager's recorder
 * queue and resource holder. A segment also stops by itself when the template's length is full.
 */
class ShotCache(manager: ShotManager) : PreviewController(manager) {
    var cameraKit: CameraKit? = null

    private val fullCheck = object : Runnable {
        override fun run() {
            val kit = cameraKit ?: return
            if (!kit.recorder.isRecording) return
            val holder = manager.resourceHolder
            // A duration of 0 means no limit. For example, with duration 15000, segments [10000]
            // and 5000 recorded now, remaining is 0 and the segment stops.
            if (holder.duration > 0 && holder.remaining() <= 0) stopRecording() else manager.mPreviewView.postDelayed(this, ResourceHolder.TICK_MS)
        }
    }

    override fun toggleRecording() {
        val kit = cameraKit ?: return
        if (kit.recorder.isRecording) stopRecording() else startRecording()
    }

    override fun pause() {
        if (cameraKit?.recorder?.isRecording == true) stopRecording()
    }

    override fun stopPreview() = pause()

    override fun onPause() = pause()

    private fun startRecording() {
        val kit = cameraKit ?: return
        if (manager.resourceHolder.isRecordFull()) return
        val queue = manager.recorder.queue
        // The holder needs this queue so that clearRecords can drop its last item.
        manager.resourceHolder.queue = queue
        // The queue size keeps names apart: the third segment ends in "_2.mp4".
        val file = File(manager.mShotOptions, "segment_${System.currentTimeMillis()}_${queue.items.size}.mp4")
        kit.recorder.startRecording(file)
        queue.busy = true
        manager.stateHolder.state = CameraController.CameraState.RecordingState
        manager.resourceHolder.onSegmentStarted()
        manager.mPreviewView.postDelayed(fullCheck, ResourceHolder.TICK_MS)
    }

    private fun stopRecording() {
        val kit = cameraKit ?: return
        // The check is dropped first, so it cannot call stopRecording a second time.
        manager.mPreviewView.removeCallbacks(fullCheck)
        kit.recorder.stopRecording(object : CameraKit.RecordListener {
            override fun onFinished(path: String, durationMs: Long) {
                manager.recorder.queue.items.add(ShotRecorder.Item(path, durationMs))
                manager.resourceHolder.onSegmentFinished(path, durationMs)
            }

            override fun onFailed(e: Exception) {
                manager.resourceHolder.onSegmentFailed()
                manager.stateHolder.fail(TaskInfo("record"), e)
            }
        })
        // These reset before the recorder's callback arrives; a failure only reaches listeners
        // through fail.
        manager.recorder.queue.busy = false
        manager.stateHolder.state = CameraController.CameraState.PreviewState
    }
}
