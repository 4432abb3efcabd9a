/*
 * Shows the current music's name over the preview and follows MusicChangedEvent on the screen's
 * bus. onBind registers once and shows the name held in the context's filterHolder. onSuspend
 * hides the title, and onPause shows it again from filterHolder. onDetach unregisters.
 */
package app.shoot.presenter.extra

import android.view.View
import android.widget.TextView
import app.common.util.AppUtils.lazyView
import app.shoot.R
import app.shoot.presenter.ControlContext
import app.shoot.presenter.ShotPresenter
import app.shoot.presenter.TemplateHolder
import app.shoot.presenter.event.MusicChangeType
import app.shoot.presenter.event.MusicChangedEvent
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Shows the name of the music the shoot plays over the preview; hidden when there is none and
 * while a segment records.
 */
class LyricTitlePresenter : ShotPresenter() {

    private val titleView by lazyView<TextView>(R.id.lyric_title_view)

    override fun onBind(holder: TemplateHolder, context: ControlContext) {
        // The guard keeps a rebind from registering twice, since EventBus throws when the same
        // subscriber registers again.
        if (!isBound) {
            context.eventBus.register(this)
        }
        showTitle(context.filterHolder.music?.mName)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: MusicChangedEvent) {
        // Only REPLACE with a music gives a name; REMOVE or a null music passes null, which hides
        // the view.
        showTitle(if (event.type == MusicChangeType.REPLACE) event.music?.mName else null)
    }

    private fun showTitle(name: String?) {
        titleView.text = name
        // Both null and "" count as no title.
        titleView.visibility = if (name.isNullOrEmpty()) View.GONE else View.VISIBLE
    }

    override fun onSuspend() {
        titleView.visibility = View.GONE
    }

    override fun onPause() {
        showTitle(getControlContext()?.filterHolder?.music?.mName)
    }

    override fun onDetach() {
        super.onDetach()
        getControlContext()?.eventBus?.unregister(this)
    }
}
