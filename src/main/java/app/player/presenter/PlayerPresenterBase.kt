package app.player.presenter

import app.autoplay.AutoPlayRequest
import e.a.a.t1.recycler.adapter.RecyclerPresenter
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * A list item that plays its model when the list's auto-play picks it ([AutoPlayRequest] on the
 * default bus names the item): [playVideo] says how. It listens while bound.
 */
abstract class PlayerPresenterBase<M> : RecyclerPresenter<M>() {
    abstract fun playVideo()

    override fun onBind(model: M, callerContext: e.a.a.t1.recycler.adapter.ItemViewHolder.HolderContext) {
        super.onBind(model, callerContext)
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
    }

    override fun onUnbind() {
        super.onUnbind()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(request: AutoPlayRequest<*>) {
        if (request.item === model) playVideo()
    }
}
