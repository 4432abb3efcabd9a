/*
 * Sets the title view to the explore tab name from the cold-start result. It registers with the
 * default EventBus in onInit and unregisters in onStop. Because the subscription is sticky,
 * onEvent also gets a result posted before registration, on the main thread.
 */
package app.feed.ad.cover

import android.widget.TextView
import app.common.util.lazyView
import app.edit.model.ColdStartResult
import app.feed.R
import app.view.BasePresenter
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class TabTitlePresenter: BasePresenter<Any, Any> () {

    private val mTitleView: TextView by lazyView(R.id.photo_title)

    override fun onInit() {
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onEvent(event: ColdStartResult) {
        val tabName = event.response.exploreTabConfig.tabName
        // An empty name keeps the current title.
        if (tabName.isNotEmpty()) {
            mTitleView.text = tabName
        }
    }

}
