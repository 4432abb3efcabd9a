package com.kwai.mv.search.recycler

import app.ad.loader.AdManager
import app.model.MvTemplate
import app.mv.template.TemplateAdSlot
import app.net.model.PageResponse
import app.obtarex.MvConfig
import app.paging.ListRequest
import io.reactivex.Observable

/**
 * The templates found for [keyword], page by page; no keyword finds nothing. Paid templates are
 * left out while the search's start-making reward ad is off.
 */
class SearchPageList : ListRequest<MvTemplate>() {

    var keyword: String = ""

    override fun isRefreshable(): Boolean = true

    override fun loadFromNetwork(): Observable<PageResponse<MvTemplate>> {
        if (keyword.isEmpty()) {
            return Observable.just(PageResponse())
        }
        val filterPaid = AdManager.isAdDisabledFor(TemplateAdSlot.REWARD_SEARCH_START_MAKING)
        return searchApi.searchTemplates(keyword, MvConfig.maxTemplates, pageCursor, filterPaid)
    }
}
