package app.resources.event

import android.app.Activity

/** Posted on the default bus to show the home screen's bottom bar in [activity]. */
class BottomShowEvent(val activity: Activity)
