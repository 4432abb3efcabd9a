/*
 * Routes a click on any view to the detail activity's back-press handling.
 */
package app.detail.action

import android.view.View
import app.detail.context.DetailContext

class ShareBackClickListener(private val detailContext: DetailContext) : View.OnClickListener {

    override fun onClick(view: View) {
        this.detailContext.activity.onBackPressed()
    }
}
