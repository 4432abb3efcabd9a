package e.a.a.c.mask.edit

import app.main.core.GsonHolder
import app.main.core.editor.model.item.MaskItemBase
import app.main.core.net.model.DataResult
import j0.a.d0.g

class MaskListUpdater(val fragment: MaskEditFragment) : g<DataResult<List<MaskItemBase>>> {
    /**
     * Runs after observeOn(mainScheduler). showMaskList returns early by itself if the fragment is
     * detached or its activity is finishing.
     */
    override fun a(masks: DataResult<List<MaskItemBase>>) {
        // unused debug message
        "get data ${GsonHolder.gson.toJson(masks)}"
        MaskEditFragment.showMaskList(fragment, masks.data!!)
    }
}
