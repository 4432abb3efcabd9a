package app.video.mv.shoot.listener

/**
 * What the camera preview tells the shoot screen's controls: the filter or beauty pass turned on
 * or off, and the hints a face effect shows (a line of text, a face text, an image URL). Every
 * callback does nothing by default.
 */
interface PreviewListener {
    fun onFilterToggle(isFilterEnable: Boolean) {}

    fun onBeautyToggle(isBeautyEnable: Boolean) {}

    fun onTextHint(text: String) {}

    fun onFaceText(text: String) {}

    fun onFaceImage(url: String) {}

    /** The face effect lost (true) or found again (false) the face it needs. */
    fun onFaceUndetected(undetected: Boolean) {}
}
