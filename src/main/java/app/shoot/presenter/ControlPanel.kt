/*
 * Shows or hides the control panel layout when a PanelVisibilityEvent arrives on the context's
 * event bus, handled on the main thread.
 */
package app.shoot.presenter

import android.view.View
import app.common.util.lazyView
import app.shoot.R
import app.shoot.presenter.event.PanelVisibilityEvent
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ControlPanel : ShotPresenter() {
    private val mControlPanelLayout by lazyView<View>(R.id.control_panel_layout)

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: PanelVisibilityEvent) {
        if (event.visible) {
            mControlPanelLayout.visibility = View.VISIBLE
        } else {
            mControlPanelLayout.visibility = View.GONE
        }
    }

    override fun onEnter(holder: TemplateHolder, context: ControlContext) {
        // The isRegistered guard keeps a repeated onEnter from registering this subscriber on the
        // bus a second time.
        if (!isRegistered)
            context.eventBus.register(this)
    }

    override fun onDetach() {
        super.onDetach()
        controlContext!!.eventBus.unregister(this)
    }
}
