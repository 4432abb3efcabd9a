package base.common.app.titlebar

import android.app.Activity
import android.content.ContextWrapper
import android.view.View

/** A title bar's default back button: goes back in the activity the bar lives in. */
class ViewOnClickListener(private val titleBar: View) : View.OnClickListener {
    override fun onClick(v: View?) {
        var context = titleBar.context
        while (context is ContextWrapper) {
            if (context is Activity) {
                context.onBackPressed()
                return
            }
            context = context.baseContext
        }
    }
}
