package app.shoot.event

import android.app.Activity

/** Posted on the default bus when the shoot screen in [activity] (not ShotActivity) starts (its presenters are created). */
class ShotStartedEvent(val activity: Activity)
