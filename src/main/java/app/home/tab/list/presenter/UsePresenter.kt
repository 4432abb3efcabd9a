package app.home.tab.list.presenter

import app.model.MvTemplate
import app.mv.template.TemplateAdSlot
import app.mv2.TemplateEditor
import e.a.a.t1.recycler.adapter.ItemViewHolder
import e.a.a.t1.recycler.adapter.RecyclerPresenter

/** The use button of a template feed card (added on the use view): starts making the template. */
class UsePresenter : RecyclerPresenter<MvTemplate>() {

    override fun onBindItem(item: MvTemplate, holderContext: ItemViewHolder.HolderContext) {
        view.setOnClickListener {
            TemplateEditor.launchTemplate(context, item, "Template", TemplateAdSlot.REWARD_LIBRARY_START_MAKING)
        }
    }
}
