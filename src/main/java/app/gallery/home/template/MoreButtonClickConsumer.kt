/*
 * Opens the template library through the presenter on each click that reaches it.
 */
package app.gallery.home.template

import io.reactivex.functions.Consumer

class MoreButtonClickConsumer(private val presenter: MoreButtonPresenter) : Consumer<Any?> {
    @Throws(Exception::class)
    override fun accept(t: Any?) {
        presenter.openTemplateLibrary()
    }
}
