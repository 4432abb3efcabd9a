package app.video.mv.shoot.listener

import app.video.media.task.TaskInfo

/**
 * What the shoot screen's controls hear as the camera and the recording go: [onHide] when the
 * camera is set up (its settings are applied then), [onSuspend] when a recording segment starts
 * (controls step aside), [onPause] when it stops, [onStop] when the first segment is recorded,
 * [onStart] when no segment is left, [onReset] when the template's length is full and [onRelease]
 * when a deleted segment makes it no longer full. Every callback does nothing by default.
 */
interface ShotStateListener {
    fun onStart() {}

    fun onStop() {}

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
