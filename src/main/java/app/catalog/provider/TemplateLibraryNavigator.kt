/*
 * Supplies TemplateLibraryActivity as the activity class through ProgressCallback's
 * getActivityClass.
 */
package app.catalog.provider

import android.app.Activity
import app.listener.ProgressCallback
import com.kwai.mv.home.template.india.TemplateLibraryActivity

/**
 * Provides {@link TemplateLibraryActivity} as the activity class.
 */
class TemplateLibraryNavigator : ProgressCallback {

    override fun getActivityClass(): Class<out Activity> =
        TemplateLibraryActivity::class.java
}
