/*
 * Loads one page of music for a category and turns the response into a PageResponse of MusicItem.
 * Category -1 uses the general music list and any other id uses the category list; both ask for 20
 * items at the current cursor, along with the reward-music ad unit id. Each kept music has its
 * duration fixed and is tagged with this category.
 */
package music.popular.list

import app.ad.loader.AdManager
import app.watermark.report.EventReporter
import com.app.mv.music.data.MusicApi
import com.app.mv.music.model.MusicItem
import app.net.model.PageResponse
import app.paging.ListRequest
import app.mv.template.TemplateAdSlot
import com.google.gson.Gson
import io.reactivex.Observable

internal class MusicPageList(val categoryId: Long) : ListRequest<MusicItem>() {

    override fun createRequest(): Observable<PageResponse<MusicItem>> {
        val adId = AdManager.getAdUnitIdForTab(TemplateAdSlot.REWARD_MUSIC)
        val observable = if (categoryId != -1L) MusicApi.getService()
            .getCategoryMusicList(categoryId, pageCursor, 20, adId) else MusicApi.getService()
            .getMusicList(pageCursor, 20, adId)
        return observable.map { response ->
            val result = PageResponse<MusicItem>()
            // Both the outer cursor and the inner page cursor are copied; if data is null, the
            // items object is left with no cursor or items set.
            result.cursor = response.cursor
            result.llsid = response.llsid
            val items = PageResponse.Items<MusicItem>()
            val page = response.data
            if (page != null) {
                items.cursor = page.cursor
                // Dirty entries are reported and left out of the list.
                items.items = page.items
                    .filter { music ->
                        val isDirty: Boolean = music.isDirty()
                        if (isDirty) {
                            EventReporter.report(Gson().toJson(music))
                        }
                        !isDirty
                    }
                    .map { music ->
                        music.fixDuration()
                        music.mCategoryId = categoryId
                        MusicItem(music)
                    }
            }
            result.data = items
            result
        }
    }

}
