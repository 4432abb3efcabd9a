/*
 * Takes the sorted server templates from the reconnect request and rebuilds the gallery. It keeps
 * the cached run of templates that spans the selected ones and merges the server list around it
 * with mergeTemplates. It then stores the result in the page list, resets the adapter's data and
 * scrolls to the presenter's bound template.
 */
package app.gallery.home.template

import app.home.gallery.GalleryPageList
import app.home.gallery.TemplateGalleryFragment
import app.model.MvTemplate
import io.reactivex.functions.Consumer

class GalleryRestoreConsumer(private val presenter:TemplateGalleryPresenter,
                             private val pageList: GalleryPageList,
                             private val fragment: TemplateGalleryFragment) : Consumer<Any?> {
    @Throws(Exception::class)
    override fun accept(t: Any?) {
        val serverList = t as List<MvTemplate>
        val pageInfo = presenter.pageState!!.pageInfo
        // Example: cached [A, B, C, D, E] with B and D selected gives forwardIndex 1 and
        // backwardIndex 3, keeping [B, C, D]. With nothing selected, or with the list not on cache
        // data, no cached template is kept.
        val cacheList = (
                if (pageInfo.pageList.usingCache) {
                    val cachedTemplates = pageInfo.pageList.templates
                    val forwardIndex = cachedTemplates.indexOfFirst { pageInfo.selected.contains(it) }
                    if (forwardIndex == -1) {
                        emptyList()
                    } else {
                        val backwardIndex = cachedTemplates.indexOfLast { pageInfo.selected.contains(it) }
                        //backwardIndex不可能为-1，因为backwardIndex >= forwardIndex
                        if (backwardIndex == -1) {
                            emptyList()
                        } else {
                            //subList包前不包后
                            cachedTemplates.subList(forwardIndex, backwardIndex + 1)
                        }
                    }
                } else {
                    emptyList()
                })
        val mergedList = presenter.mergeTemplates(serverList, cacheList)
        pageList.mergedTemplates.clear()
        pageList.mergedTemplates.addAll(mergedList)
        // Clearing usingCache makes the refresh and reconnect checks in this package stop before
        // reloading this list again.
        pageList.usingCache = false
        fragment.originAdapter.setData(mergedList)
        fragment.originAdapter.notifyDataSetChanged()
        if (TemplateGalleryPresenter.getSelectedTemplate(presenter) == null) {
        } else {
            val selectedTemplate = TemplateGalleryPresenter.getSelectedTemplate(presenter)
            fragment.scrollToPosition(mergedList.indexOf(selectedTemplate!!))
        }
    }
}
