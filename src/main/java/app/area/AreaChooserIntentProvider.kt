/*
 * Builds an explicit Intent that opens AreaChooserActivity from whatever Context is passed in.
 */
package app.area

import android.content.Context
import android.content.Intent
import app.intent.IntentProvider
import com.kwai.mv.area.AreaChooserActivity

class AreaChooserIntentProvider : IntentProvider {
    override fun createIntent(context: Context): Intent {
        return Intent(context, AreaChooserActivity::class.java)
    }
}
