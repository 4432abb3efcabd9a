/*
 * Fetches one page of favorite templates from the API, passing the current pageCursor, a page size
 * of 20 and the ad unit id looked up for the favorite reward slot.
 */
package app.home.template.india.feed.favorites.pagelist

import app.ad.loader.AdManager
import app.model.MvTemplate as KTemplate
import app.mv.template.TemplateAdSlot
import app.net.api.ApiProvider
import app.net.model.PageResponse
import app.paging.ListRequest
import io.reactivex.Observable

class LibraryFavoritePageList : ListRequest<KTemplate>() {
    override fun createRequest(): Observable<PageResponse<KTemplate>> {
        return ApiProvider.getService().getFavoriteTemplates(pageCursor, 20,
            AdManager.getAdUnitIdForTab(TemplateAdSlot.REWARD_FAVORITE_START_MAKING))
    }
}
