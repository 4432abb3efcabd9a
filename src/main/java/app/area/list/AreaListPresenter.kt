/*
 * Page data source that yields a single page of areas. The items come from the given AreaModel or,
 * when none was given, from a model parsed from a bundled JSON asset. The work runs inside
 * fromCallable on the IO scheduler, so nothing is read until the observable is subscribed.
 */
package app.area.list

import utility.io.AssetCopier as AssetUtils
import app.net.model.CatalogMapper
import app.net.retrofit.RxSchedulers as MvSchedulers
import app.ui.recycler.page.ListDataSourceBase
import com.google.gson.Gson
import com.kwai.mv.indiaarea.AreaModel
import io.reactivex.Observable

class AreaListPresenter internal constructor(
    private val area: AreaModel?
) : ListDataSourceBase<AreaModel>() {

    override fun createRequest(): Observable<CatalogMapper<AreaModel>> {
        return Observable.fromCallable {
            val region = if (area != null) {
                area
            } else {
                // The asset is read and parsed again on every request. AreaModelListType names a
                // single AreaModel, so the file's top level is parsed as one model, and its items
                // become the list.
                Gson().fromJson<AreaModel>(AssetUtils.helper.readText("india_region.json"), AreaModelListType().type)
            }
            CatalogMapper<AreaModel>().apply {
                data = region.items
            }
        }.subscribeOn(MvSchedulers.IO)
    }

    /**
     * The whole list arrives in one result, so no further page is ever requested.
     */
    override fun hasMore(result: CatalogMapper<AreaModel>): Boolean {
        return false
    }
}
