/*
 * Builds the ways into shooting: an Intent for ShotActivity carrying the template and export
 * context under the keys ShotFragment reads, or a bare ShotFragment.
 */
package app.resources

import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import app.model.MvTemplate
import com.kwai.mv.export.log.EditContext
import com.kwai.mv.shot.ShotActivity

class ShotNavigator : ShotModule {

    fun createIntent(context: Context, mvItem: MvTemplate, exportContext: EditContext?): Intent {
        return Intent(context, ShotActivity::class.java).apply {
            putExtra("extra_template", mvItem)
            putExtra("key_export_context", exportContext)
        }
    }

    fun createFragment(): Fragment = ShotFragment()
}
