/*
 * Opens the template library on each click that reaches it, reported as the "click" action.
 */
package app.gallery.home.template

import io.reactivex.functions.Consumer

class LibraryOpenClickConsumer(private val mPresenter: LibraryOpenPresenter) : Consumer<Any?> {
    @Throws(Exception::class)
    override fun accept(t: Any?) {
        mPresenter.reportAction("click")
    }
}
