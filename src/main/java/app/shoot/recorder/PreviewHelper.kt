package app.shoot.recorder

import app.BaseActivity
import app.shoot.preview.AspectRatio

/**
 * The shoot screen's preview shape ([ratio], 9:16 until set) and who wants to know it: a callback
 * given to [onRatioChanged] gets the current ratio at once and every new one after.
 */
class PreviewHelper(val activity: BaseActivity) {
    private val callbacks = ArrayList<(AspectRatio) -> Unit>()

    var ratio: AspectRatio = AspectRatio.ASPECT_9TO16
        set(value) {
            if (field == value) return
            field = value
            for (callback in ArrayList(callbacks)) callback(value)
        }

    fun onRatioChanged(callback: (AspectRatio) -> Unit) {
        callbacks.add(callback)
        callback(ratio)
    }
}
