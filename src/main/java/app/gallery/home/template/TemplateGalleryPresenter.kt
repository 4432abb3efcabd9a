/*
 * Reloads the gallery when the network comes back while it still shows cached templates. It
 * records connectivity on attach and receives NetworkStatusEvent on the main thread until detach.
 * On a change from disconnected to connected it applies the cached, non-empty, resumed-and-visible
 * checks and then fetches candidate templates. Non-empty responses are sorted by order and handed
 * to GalleryRestoreConsumer, which combines them with the cached selection through mergeTemplates.
 */
package app.gallery.home.template

import app.AppContext
import app.shared.common.base.text.StringUtils
import android.util.Log
import app.ad.loader.AdManager
import app.home.data.HomeApiProvider
import app.home.gallery.GalleryPageList
import app.model.MvTemplate
import app.mv.template.TemplateAdSlot
import app.obtarex.MvConfig
import app.net.receiver.event.NetworkStatusEvent
import app.net.retrofit.RxSchedulers
import app.view.BasePresenter
import java.util.LinkedList
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class TemplateGalleryPresenter : BasePresenter<MvTemplate, PageState>() {
    private var networkConnected = false

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: NetworkStatusEvent) {
        var connectEvent = false
        // Only a change from disconnected to connected counts. Repeated connected events do
        // nothing, because networkConnected is updated after every event.
        if (!networkConnected && event.isConnected) {
            connectEvent = true
        }
        if (connectEvent) {
            val pageState: PageState = pageState
            val fragment = pageState.fragment
            (fragment.pageList as? GalleryPageList)?.let { pageList ->
                if (pageList.isEmpty) {
                    Log.i("GalleryAfterConnected", "page list is empty")
                } else if (!pageList.usingCache) {
                    Log.i("GalleryAfterConnected", "page list is not using cache data")
                } else if (!(fragment.isResumed && fragment.isVisible)) {
                    Log.i("GalleryAfterConnected", "gallery is not visible")
                } else {
                    HomeApiProvider.getHomeApi2().getCandidateTemplates(MvConfig.maxTemplates, AdManager.isAdDisabledFor(TemplateAdSlot.REWARD_HOME_START_MAKING))
                            .compose(fragment.bindUntilEvent(com.trello.rxlifecycle3.android.FragmentEvent.DESTROY_VIEW))//生命周期结束后，切断此事件的订阅关系
                            .filter(NonEmptyPredicate())
                            .map(OrderedTemplatesMapper())
                            .observeOn(RxSchedulers.mainScheduler)
                            .subscribe(GalleryRestoreConsumer(this, pageList, fragment))
                }
            }
        }
        networkConnected = event.isConnected
    }

    public override fun onAttach() {
        // Read before registering, so the first event is compared with the real state rather than
        // the initial false.
        networkConnected = StringUtils.isNetworkConnected(AppContext.get())
        EventBus.getDefault().register(this)
    }

    override fun onDetach() {
        EventBus.getDefault().unregister(this)
    }

    /**
     * 服务端模板交替插入到缓存模板的头尾，总数不超过 50
     */
    fun mergeTemplates(serverTemplates: List<MvTemplate>, cachingTemplates: List<MvTemplate>)
            : List<MvTemplate> {
        // Example: cache [B, C, D] has odd size, so the first new template goes to the head.
        // Server [X, C, Y, Z] gives [X, B, C, D]; C is skipped without switching sides; Y gives
        // [X, B, C, D, Y]; Z gives [Z, X, B, C, D, Y].
        val cachingTemplatesList = LinkedList(cachingTemplates)
        var insertAtHead = cachingTemplatesList.size % 2 == 1
        serverTemplates.forEach {
            // Checked before each server template, so once the list holds 50 the remaining server
            // templates are dropped.
            if (cachingTemplatesList.size == 50) {
                return cachingTemplatesList
            }
            if (!cachingTemplatesList.contains(it)) {
                if (insertAtHead) {
                    cachingTemplatesList.addFirst(it)
                } else {
                    cachingTemplatesList.addLast(it)
                }
                insertAtHead = !insertAtHead
            }
        }
        return cachingTemplatesList
    }

    companion object {
        fun getSelectedTemplate(galleryPresenter: TemplateGalleryPresenter): MvTemplate? {
            return galleryPresenter.model
        }
    }
}
