package app.shoot.presenter.extra

import app.shoot.presenter.ControlContext
import app.shoot.presenter.ShotPresenter
import app.shoot.presenter.TemplateHolder
import app.shoot.presenter.event.ElreRixLoadedEvent
import app.shoot.presenter.event.StartGuideEvent
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Acts on the result of loading the face-magic effect: once it is applied, the screen is ready to
 * record, so the start-recording guide is asked for (it shows only if still due).
 */
class ResultPresenter : ShotPresenter() {

    override fun onBind(holder: TemplateHolder, context: ControlContext) {
        if (!isBound) {
            context.eventBus.register(this)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ElreRixLoadedEvent) {
        getControlContext()?.eventBus?.post(StartGuideEvent())
    }

    override fun onDetach() {
        super.onDetach()
        getControlContext()?.eventBus?.unregister(this)
    }
}
