package app.shoot.event

import android.app.Activity

/** Posted on the default bus when the shoot screen in [activity] (not ShotActivity) stops (its presenters are destroyed). */
class ShotStoppedEvent(val activity: Activity)
