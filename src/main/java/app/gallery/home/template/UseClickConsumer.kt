/*
 * Adapts a click stream to UseButtonPresenter.startMaking: it ignores the emitted value and passes
 * the template given at construction.
 */
package app.gallery.home.template

import app.model.MvTemplate
import io.reactivex.functions.Consumer

class UseClickConsumer(private val presenter: UseButtonPresenter, private val model: MvTemplate) : Consumer<Any> {
    override fun accept(value: Any?) {
        presenter.startMaking(model)
    }
}
