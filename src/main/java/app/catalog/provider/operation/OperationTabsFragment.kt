package app.catalog.provider.operation

import app.ad.loader.AdManager
import app.base.core.fragment.recycler.paging.PageList
import app.home.data.homeApi
import app.library.feed.LibraryFeedFragment
import app.model.MvTemplate
import app.mv.template.TemplateAdSlot
import app.net.model.PageResponse
import app.obtarex.MvConfig
import app.paging.ListRequest
import io.reactivex.Observable

/**
 * The template library's operation page: the selected (candidate) templates in the library's
 * two-column feed.
 */
class OperationTabsFragment : LibraryFeedFragment() {

    override fun createDataSource(): PageList<*, MvTemplate> = OperationPageList()

    /** The selected templates; paid ones are left out while the start-making reward ad is off. */
    class OperationPageList : ListRequest<MvTemplate>() {

        override fun isRefreshable(): Boolean = true

        override fun loadFromNetwork(): Observable<PageResponse<MvTemplate>> {
            val filterPaid = AdManager.isAdDisabledFor(TemplateAdSlot.REWARD_LIBRARY_START_MAKING)
            return homeApi.getCandidateTemplates(MvConfig.maxTemplates, filterPaid)
        }
    }
}
