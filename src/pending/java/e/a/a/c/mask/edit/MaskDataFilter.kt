package e.a.a.c.mask.edit

import app.main.core.editor.model.item.MaskItemBase
import app.main.core.net.model.DataResult
import j0.a.d0.p

/**
 * Passes only results whose data is non-null, so MaskListSaver and MaskListUpdater can use data!!
 * safely.
 */
object MaskDataFilter : p<DataResult<List<MaskItemBase>>> {
    override fun test(it: DataResult<List<MaskItemBase>>) = it.data != null
}
