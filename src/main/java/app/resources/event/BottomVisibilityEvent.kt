package app.resources.event

import android.app.Activity

/**
 * Posted on the default bus to hide ([hidden]) or show the home screen's bottom bar in [activity],
 * for example while the shoot tab shows a full-screen picker.
 */
class BottomVisibilityEvent(val activity: Activity, val hidden: Boolean)
