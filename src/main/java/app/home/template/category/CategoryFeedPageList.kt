package app.home.template.category

import app.ad.loader.AdManager
import app.home.data.homeApi
import app.model.MvTemplate
import app.mv.template.TemplateAdSlot
import app.net.model.PageResponse
import app.obtarex.MvConfig
import app.paging.ListRequest
import io.reactivex.Observable

/**
 * The templates of one library category, page by page from the server's cursor. Paid templates
 * are left out while the library's start-making reward ad is off.
 */
class CategoryFeedPageList(val categoryId: Long) : ListRequest<MvTemplate>() {

    override fun isRefreshable(): Boolean = true

    override fun loadFromNetwork(): Observable<PageResponse<MvTemplate>> {
        val filterPaid = AdManager.isAdDisabledFor(TemplateAdSlot.REWARD_LIBRARY_START_MAKING)
        return homeApi.getTemplatesByCategory(categoryId, MvConfig.maxTemplates, pageCursor, PAGE_SIZE, filterPaid)
    }

    companion object {
        const val PAGE_SIZE = 20
    }
}
