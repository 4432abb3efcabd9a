package app.mv

import app.mv.editor.EditContext
import com.kwai.mv.edit.EditParams
import j0.a.d0.g

internal class ShowEditorConsumer<T>(private val fragment: BrileDexFragment, private val params: EditParams) : g<T> {

    /**
     * The item must be an EditContext and presenter must already be set, or this throws.
     */
    override fun a(t: T) {
        fragment.presenter!!.bind(params.template, t as EditContext)
    }
}
