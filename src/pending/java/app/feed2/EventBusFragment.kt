/*
 * Abstract page list that also acts as a video list presenter and event bus subscriber. It
 * subscribes on construction and unsubscribes in destroy. Each handler carries its subscribe
 * annotation here and forwards to VideoListPresenter's default, so events are delivered on the
 * main thread.
 */
package app.feed2

import app.edit.model.TemplateSelection
import app.fragment.list.page.PageData
import app.fragment.list.page.PageListener
import app.media.event.MediaEvent
import app.media.event.SourceEvent
import app.model.VideoModel
import app.page.PageList
import app.video.share.event.LikeStateEvent
import app.video.share.event.LikeStatusEvent
import app.video.share.event.ShareStateEvent
import app.video.share.event.VideoIdEvent
import app.video.share.presenter.VideoListPresenter
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

abstract class EventBusFragment
    : PageList(),
        PageListener<VideoModel>,
        VideoListPresenter {

    init {
        // Registering in init keeps the object subscribed from construction until destroy runs.
        registerEventBus()
    }

    override fun destroy() {
        unregisterEventBus()

    }

    // Page results are ignored here.
    override fun onPageResult(data: PageData<VideoModel>) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onEvent(event: TemplateSelection) {
        // The qualified super call runs VideoListPresenter's implementation rather than
        // PageList's.
        super<VideoListPresenter>.onEvent(event)
    }

    // init and destroy are the only callers shown for registerEventBus and unregisterEventBus, and
    // both defer to VideoListPresenter.
    override fun registerEventBus() {
        super<VideoListPresenter>.registerEventBus()
    }

    override fun unregisterEventBus() {
        super<VideoListPresenter>.unregisterEventBus()
    }

    //------------------------------------------------------------------
    // Here are raw event handler
    //------------------------------------------------------------------

    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onEvent(event: MediaEvent) {
        // Like the handlers below, this one only adds main-thread delivery and then defers to
        // VideoListPresenter's handling of the event.
        super<VideoListPresenter>.onEvent(event)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onEvent(event: SourceEvent) {
        super<VideoListPresenter>.onEvent(event)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onEvent(event: VideoIdEvent) {
        super<VideoListPresenter>.onEvent(event)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onEvent(event: LikeStatusEvent) {
        super<VideoListPresenter>.onEvent(event)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onEvent(event: LikeStateEvent) {
        super<VideoListPresenter>.onEvent(event)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onEvent(event: ShareStateEvent) {
        super<VideoListPresenter>.onEvent(event)
    }

}
