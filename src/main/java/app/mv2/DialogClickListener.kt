/*
 * A click listener that ignores the view and opens the app market; TemplateEditor uses it for its
 * update button.
 */
package app.mv2

import android.view.View
import app.util.AppRedirect

object DialogClickListener : View.OnClickListener {
    override fun onClick(v: View?) {
        AppRedirect.openMarket()
    }
}
