/*
 * Drops fetched mask responses whose data is null, so the later steps can dereference data with
 * !!.
 */
package e.a.a.c.mask.edit

import app.cache.mask.model.MaskItemBase
import app.net.model.ApiResponse as DataResult
import io.reactivex.functions.Predicate

object MaskDataFilter : Predicate<DataResult<List<MaskItemBase>>> {
    override fun test(it: DataResult<List<MaskItemBase>>) = it.data != null
}
