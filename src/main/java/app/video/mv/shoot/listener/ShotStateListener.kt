package app.video.mv.shoot.listener

import app.video.media.task.TaskInfo

/**
 * What the shoot screen's controls hear as the camera and the recording go: [onSuspend] when a
 * recording segment starts (controls step aside), [onPause] when it stops, [onReset] when every
 * segment is gone, [onRelease] when the camera is let go. Every callback does nothing by default.
 */
interface ShotStateListener {
    fun onSuspend() {}

    fun onPause() {}

    fun onResume() {}

    fun onShow() {}

    fun onHide() {}

    fun onRefresh() {}

    fun onReset() {}

    fun onRelease() {}

    fun onToggle(enabled: Boolean) {}

    /** A step of the shoot ([task]) failed with [e]. */
    fun onFailure(task: TaskInfo, e: Exception) {}
}
