/*
 * Activity callbacks that try to attach the floating pendant on every resume they receive, leaving
 * the show decision to PendantManager.
 */
package app.mv.pendant

import android.app.Activity
import app.lifecycle.ActivityCallbackAdapter

/**
 * 悬浮挂件
 */
class PendantLifecycleCallbacks : ActivityCallbackAdapter() {


    override fun onActivityResumed(activity: Activity) {
        PendantManager.attachPendant(activity)
    }

}
