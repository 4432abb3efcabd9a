package app.home.tab.list.presenter

import app.model.MvTemplate
import app.mv.template.TemplateAdSlot
import app.mv2.TemplateEditor
import e.a.a.t1.recycler.adapter.ItemViewHolder
import e.a.a.t1.recycler.adapter.RecyclerPresenter

/** A tap on a template feed card starts making its template, as its use button does. */
class RootItemPresenter : RecyclerPresenter<MvTemplate>() {

    override fun onBindItem(item: MvTemplate, holderContext: ItemViewHolder.HolderContext) {
        view.setOnClickListener {
            TemplateEditor.launchTemplate(context, item, "Template", TemplateAdSlot.REWARD_LIBRARY_START_MAKING)
        }
    }
}
