package app.resources.event

import android.app.Activity

/**
 * Posted on the default bus when a page in [activity] changes whether the home screen's bottom bar
 * is [hidden].
 */
class BottomVisibilityChangeEvent(val activity: Activity, val hidden: Boolean)
