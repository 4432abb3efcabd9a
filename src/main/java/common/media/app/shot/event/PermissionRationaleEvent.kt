package common.media.app.shot.event

import androidx.fragment.app.FragmentActivity

/** Posted on the default bus when the user leaves the camera permission rationale shown in [activity]. */
class PermissionRationaleEvent(val activity: FragmentActivity)
