package app.state

import android.view.View

/**
 * The view a state presenter shows while its state (empty, loading, error, retry) holds; none
 * until one is given.
 */
class StateViewHolder {
    var view: View? = null

    fun show() {
        view?.visibility = View.VISIBLE
    }

    fun hide() {
        view?.visibility = View.GONE
    }
}
