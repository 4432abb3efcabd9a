/*
 * Hides the given loading view. The fetch chain uses it as its doFinally step, so it runs on
 * completion, error or disposal.
 */
package app.library.tabs

import android.view.View
import io.reactivex.functions.Action

class HideLoadingViewAction(val loadingView: View) : Action {

    override fun run() {
        loadingView.visibility = View.GONE
    }
}
