/*
 * The error handler for the editor load: it prints the throwable, then finishes the host activity
 * if it is attached.
 */
package app.mv

import io.reactivex.functions.Consumer

internal class FinishOnErrorConsumer<T>(private val fragment: BrileDexFragment) : Consumer<T> {

    override fun accept(t: T) {
        (t as Throwable).printStackTrace()
        fragment.activity?.finish()
    }
}
