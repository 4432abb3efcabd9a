/*
 * Hands each fetched list to MaskEditFragment.showMaskList for the fragment it holds. It runs on
 * the main scheduler, and MaskDataFilter upstream makes the !! hold.
 */
package e.a.a.c.mask.edit

import app.GsonHolder
import app.cache.mask.model.MaskItemBase
import app.net.model.ApiResponse as DataResult
import io.reactivex.functions.Consumer

class MaskListUpdater(val fragment: MaskEditFragment) : Consumer<DataResult<List<MaskItemBase>>> {
    override fun accept(masks: DataResult<List<MaskItemBase>>) {
        // unused debug message
        "get data ${GsonHolder.gson.toJson(masks)}"
        MaskEditFragment.showMaskList(fragment, masks.data!!)
    }
}
