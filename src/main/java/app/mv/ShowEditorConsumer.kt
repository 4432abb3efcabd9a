/*
 * The success handler that binds the loaded EditContext and the template from params to the
 * fragment's presenter. onViewCreated sets the presenter before subscribing.
 */
package app.mv

import app.mv.editor.EditContext
import com.kwai.mv.edit.EditParams
import io.reactivex.functions.Consumer

internal class ShowEditorConsumer<T>(private val fragment: BrileDexFragment, private val params: EditParams) : Consumer<T> {

    override fun accept(t: T) {
        fragment.presenter!!.bind(params.template, t as EditContext)
    }
}
