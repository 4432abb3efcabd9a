/*
 * Shows filled slots over all slots, so 2 filled of 5 reads "2/5". The text is set once in onBind
 * and again on each ClipSelectedEvent, which reads the context back through getCallerContext. The
 * EventBus registration lasts until onDestroy.
 */
package app.album.tabs

import android.widget.TextView
import com.kwai.mv.R.id as ViewIds
import app.common.util.AppUtils
import app.core.mv.album.clip.ui.event.ClipSelectedEvent
import app.view.BasePresenter
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The count of filled slots over all slots ("2/5"), kept up as media are picked.
 */
class LikeView : BasePresenter<AlbumPresenterFactory, PresenterContext>() {
    private val countView by AppUtils.lazyView<TextView>(this, ViewIds.album_select_count)

    override fun onBind(factory: AlbumPresenterFactory, context: PresenterContext) {
        update(context)
        EventBus.getDefault().register(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ClipSelectedEvent) {
        // The update is skipped when no caller context is available.
        getCallerContext()?.let { update(it) }
    }

    private fun update(context: PresenterContext) {
        val tracker = context.dirProvider
        countView.text = "${tracker.countNonEmpty()}/${tracker.itemsView.size}"
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
    }
}
