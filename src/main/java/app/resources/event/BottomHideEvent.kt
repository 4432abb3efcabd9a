package app.resources.event

import android.app.Activity

/** Posted on the default bus to hide the home screen's bottom bar in [activity]. */
class BottomHideEvent(val activity: Activity)
