/*
 * Shows a magic-face switch tip (a text view plus an arrow) when an ElreRixSwitchEvent arrives and
 * the guide flag is true. It then clears the flag and hides the tip five seconds later on the main
 * thread. Export requests and record changes hide the tip right away. The presenter joins the
 * control context's event bus on its first bind and leaves it in onDetach.
 */
package app.shoot.presenter

import android.view.View
import app.BaseTask
import app.common.util.AppUtils
import com.kwai.mv.R.id as ResourceIds
import app.shoot.presenter.event.ExportRequestEvent
import app.shoot.presenter.event.ElreRixSwitchEvent
import app.shoot.presenter.event.RecordChangedEvent
import app.edit.record.RecordGuideFlags as RecordGuidePrefs
import app.util2.MainThread
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ElreRixTipsPresenter : ShotPresenter() {

    private val elreRixSwitchTipsTextView by AppUtils.lazyView<View>(this, ResourceIds.face_magic_switch_tips_text_view)
    private val elreRixSwitchTipsArrowView by AppUtils.lazyView<View>(this, ResourceIds.face_magic_switch_tips_arrow_view)

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ElreRixSwitchEvent) {
        // The flag is set false just below, so later switch events show nothing until something
        // else sets it true again.
        if (RecordGuidePrefs.instance.isElreRixGuideShown()) {
            elreRixSwitchTipsTextView.visibility = View.VISIBLE
            elreRixSwitchTipsArrowView.visibility = View.VISIBLE
            RecordGuidePrefs.instance.setElreRixGuideShown(false)
            val hideTipsTask = object : BaseTask() {
                override fun doRun() {
                    hideTips()
                }
            }
            // The tip is hidden 5000 ms later; hideTips only sets visibility, so running it after
            // an export or record event already hid the tip does no harm.
            MainThread.handler.postDelayed(hideTipsTask, 5000)
        }
    }

    fun hideTips() {
        elreRixSwitchTipsTextView.visibility = View.GONE
        elreRixSwitchTipsArrowView.visibility = View.GONE
    }

    override fun onDetach() {
        super.onDetach()
        // Needs the control context to still be present at detach; the `!!` throws otherwise.
        getControlContext()!!.eventBus.unregister(this)
    }

    override fun onBind(holder: TemplateHolder, context: ControlContext) {
        // Registers only on the first bind, because registering the same subscriber twice makes
        // greenrobot EventBus throw.
        if (!isBound()) {
            context.eventBus.register(this)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ExportRequestEvent) {
        hideTips()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: RecordChangedEvent) {
        hideTips()
    }
}
