package app.home.gallery

import app.ad.loader.AdManager
import app.home.data.homeApi
import app.model.MvTemplate
import app.mv.template.TemplateAdSlot
import app.net.model.PageResponse
import app.obtarex.MvConfig
import app.paging.ListRequest
import app.util.DiskCache
import com.google.gson.reflect.TypeToken
import io.reactivex.Observable
import io.reactivex.functions.Function

/**
 * The home gallery's templates: the server's candidates in one page, kept on disk after each
 * load. When the server cannot be reached the list shows the templates kept last time
 * ([usingCache]); the gallery then fetches again once the network is back and merges the answer
 * into [mergedTemplates]. Paid templates are left out while the start-making reward ad is off.
 */
class GalleryPageList : ListRequest<MvTemplate>() {

    /** True while the items are the ones kept on disk, not a server answer. */
    var usingCache = false

    /** The templates read from the disk cache (empty when the items came from the server). */
    var templates: List<MvTemplate> = emptyList()
        private set

    /** The templates the gallery shows: the list's own items. */
    val mergedTemplates: MutableList<MvTemplate>
        get() = items

    val isEmpty: Boolean
        @JvmName("hasNoItems") get() = items.isEmpty()

    override fun loadFromNetwork(): Observable<PageResponse<MvTemplate>> {
        val filterPaid = AdManager.isAdDisabledFor(TemplateAdSlot.REWARD_HOME_START_MAKING)
        return homeApi.getCandidateTemplates(MvConfig.maxTemplates, filterPaid)
            .doOnNext { response ->
                usingCache = false
                templates = emptyList()
                if (response.items.isNotEmpty()) {
                    DiskCache.put(CACHE_KEY, response)
                }
            }
            .onErrorResumeNext(Function<Throwable, Observable<PageResponse<MvTemplate>>> { error ->
                val cached = DiskCache.get<PageResponse<MvTemplate>>(CACHE_KEY, object : TypeToken<PageResponse<MvTemplate>>() {}.type)
                if (cached == null || cached.items.isEmpty()) {
                    Observable.error(error)
                } else {
                    usingCache = true
                    templates = cached.items
                    Observable.just(cached)
                }
            })
    }

    companion object {
        private const val CACHE_KEY = "home_gallery_templates"
    }
}
