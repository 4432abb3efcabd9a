/*
 * Saves the fetched mask ids, in list order, as a JSON array in SettingsStore, for example [3,7].
 * Relies on MaskDataFilter running first.
 */
package e.a.a.c.mask.edit

import app.cache.mask.model.MaskItemBase
import app.net.model.ApiResponse as DataResult
import app.util.SettingsStore
import com.google.gson.Gson
import io.reactivex.functions.Consumer

object MaskListSaver : Consumer<DataResult<List<MaskItemBase>>> {

    override fun accept(t: DataResult<List<MaskItemBase>>) {
        val ids = t.data!!.map { it.id }
        SettingsStore.setMaskIdsJson(Gson().toJson(ids))
    }
}
