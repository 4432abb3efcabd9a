/*
 * Forwards clicks to onBackPressed of the activity held by the title bar model.
 */
package app.titlebar

import android.view.View
import app.videostream.model.TitleBarModel

class BackClickListener(val titleBarModel: TitleBarModel) : View.OnClickListener{
    override fun onClick(v: View?) {
        titleBarModel.activity.onBackPressed()
    }
}
