package app.resources.event

import android.app.Activity

/**
 * Posted on the default bus to switch the home screen in [activity] back to the tab that was shown
 * before the current one.
 */
class GalleryContainerEvent(val activity: Activity)
