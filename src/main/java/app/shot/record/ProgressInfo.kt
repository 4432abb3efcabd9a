package app.shot.record

import app.video.mv.shoot.listener.ShotStateListener
import sdk.camera.controller.CameraController
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The shoot screen's camera state ([state], idle until the camera previews) and the controls told
 * of its changes: a recording that starts suspends them, one that stops pauses them.
 */
class ProgressInfo {
    val listeners: MutableList<ShotStateListener> = CopyOnWriteArrayList()

    var state: CameraController.CameraState = CameraController.CameraState.IdleState
        set(value) {
            val old = field
            field = value
            if (old == value) return
            if (value == CameraController.CameraState.RecordingState) {
                for (listener in listeners) listener.onSuspend()
            } else if (old == CameraController.CameraState.RecordingState) {
                for (listener in listeners) listener.onPause()
            }
        }

    fun add(listener: ShotStateListener) {
        if (!listeners.contains(listener)) listeners.add(listener)
    }

    /** Tells every listener [event]. */
    fun tell(event: ShotStateListener.() -> Unit) {
        for (listener in listeners) listener.event()
    }

    fun fail(task: app.video.media.task.TaskInfo, e: Exception) {
        for (listener in listeners) listener.onFailure(task, e)
    }

    fun remove(listener: ShotStateListener) {
        listeners.remove(listener)
    }
}
