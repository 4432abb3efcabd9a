/*
 * Sets up the template's use button. bind picks the label from TabPrefs.value and sends throttled
 * clicks to startMaking through a UseClickConsumer. onCreate raises the bottom buttons and may
 * widen the button when home tabs are enabled. startMaking posts a StartMakingEvent and then opens
 * the template editor with the "Home" source and the home reward ad slot.
 */
package app.gallery.home.template

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.common.util.AppUtils
import app.home.tabs.HomeTabConfig
import app.model.MvTemplate
import app.mv.template.TemplateAdSlot
import app.mv2.TemplateEditor
import app.net.retrofit.RxSchedulers
import app.ui.TabPrefs
import app.util.ResourceUtils
import com.kwai.mv.R
import app.resources2.ViewIds
import app.view.BasePresenter
import app.home.gallery.event.StartMakingEvent
import java.util.concurrent.TimeUnit

class UseButtonPresenter : BasePresenter<Any, Any>() {
    private val useView: TextView by AppUtils.bindView(this, ViewIds.use_view)
    private val bottomButtonsLayout: View by AppUtils.bindView(this, ViewIds.bottom_buttons_layout)

    override fun bind(model: Any?, callerContext: Any?) {
        val template = model as MvTemplate
        val pageState = callerContext as PageState?

        useView.text = when (TabPrefs.value) {
            "1" -> "分国家接口"
            "2" -> "所有测试模板"
            else -> ResourceUtils.getString(R.string.home_gallery_use)
        }
        // throttleFirst keeps only the first click in each 1000 ms window, so a quick double tap
        // opens the editor once. Each bind subscribes again with the template given to that bind.
        com.jakewharton.rxbinding2.view.RxView.clicks(useView)
                .throttleFirst(1000, TimeUnit.MILLISECONDS)
                .subscribe(UseClickConsumer(this, template))
    }

    override fun onCreate() {
        if (HomeTabConfig.isTabEnabled) {
            val bottomButtonsLayoutParams = bottomButtonsLayout.layoutParams as ConstraintLayout.LayoutParams
            // The margin is written into the existing params object without calling
            // setLayoutParams, so it takes effect at the next layout pass.
            bottomButtonsLayoutParams.bottomMargin = AppUtils.dpToPx(88f)
            // Only tab groups "2" and "4" widen the button to 200 dp; the other groups keep the
            // width from the layout.
            if (HomeTabConfig.tabGroup == "2" || HomeTabConfig.tabGroup == "4") {
                val useViewLayoutParams = useView.layoutParams as LinearLayout.LayoutParams
                useViewLayoutParams.width = AppUtils.dpToPx(200f)
            }
        }
    }

    fun startMaking(template: MvTemplate) {
        // The event is posted before the editor is launched.
        RxSchedulers.post(StartMakingEvent(template))
        TemplateEditor.launchTemplate(context, template, "Home", TemplateAdSlot.REWARD_HOME_START_MAKING)
    }
}
