package app.listener

import android.app.Activity
import plugin.core.RouterService

/**
 * The service that names the template library screen's activity class.
 */
interface ProgressCallback : RouterService {
    fun getActivityClass(): Class<out Activity>
}
