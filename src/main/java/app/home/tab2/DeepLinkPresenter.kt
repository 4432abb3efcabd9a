/*
 * Passes deep-link URIs to TemplateAppLinkManager.queryTemplate. It does this once from the
 * hosting activity's intent when bound, and again for each IntentEvent posted on the EventBus
 * while attached.
 */
package app.home.tab2

import app.home.event.IntentEvent
import app.home.tabs.TemplateAppLinkManager
import app.view.BasePresenter
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class DeepLinkPresenter: BasePresenter<Any, HomeTabContext>() {
    override fun onBind(model: Any?, callerContext: HomeTabContext) {
        TemplateAppLinkManager.queryTemplate(callerContext.activity.intent.data);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: IntentEvent) {
        // The event's intent may be null, in which case queryTemplate receives null data.
        TemplateAppLinkManager.queryTemplate(event.intent?.data);
    }

    override fun onAttach() {
        // Registration spans attach to detach, so IntentEvents posted outside that window are not
        // received.
        EventBus.getDefault().register(this)
    }

    override fun onDetach() {
        EventBus.getDefault().unregister(this)
    }
}
