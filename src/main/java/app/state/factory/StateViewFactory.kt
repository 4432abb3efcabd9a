/*
 * Makes a new StateViewHolder on each call, with no view set yet.
 */
package app.state.factory

import app.state.StateViewHolder

object StateViewFactory {
    @JvmStatic
    fun create(): StateViewHolder = StateViewHolder()
}
