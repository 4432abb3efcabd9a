package app.common.core.presenter

import app.ad.loader.AdManager
import app.library.tabs.LibraryCategories
import app.net.api.ApiClient
import app.net.retrofit.RxSchedulers
import app.obtarex.ContextHolder
import app.util.ResourceUtils
import app.view.BasePresenter
import com.braderia.gifshow.mv.tabhost.MultiTabHost
import com.kwai.mv.R
import io.reactivex.Observable

/**
 * The old library screen's tabs: the collection (id -1, the history layout) first, then the
 * server's template categories in its order. A failed request leaves the collection alone.
 */
class LibraryPresenter : BasePresenter<Any, Any>() {

    fun loadTabs(): Observable<List<MultiTabHost.Tab>> =
        ApiClient.get().fetchCategories(ContextHolder.get(), AdManager.getAdParams())
            .map { it.map() }
            .onErrorReturn(LibraryCategories::fallbackResponse)
            .map(LibraryCategories::toCategories)
            .map { categories ->
                categories.map {
                    if (it.id == -1L) MultiTabHost.Tab(0, ResourceUtils.getString(R.string.collect), -1)
                    else MultiTabHost.Tab(1, it.name, it.id)
                }
            }
            .subscribeOn(RxSchedulers.IO)
            .observeOn(RxSchedulers.MAIN)
}
