/*
 * Opens the template library from a tap on the library text view or an upward fling anywhere in
 * the window, both ending in reportClick. That method preloads a native ad slot, starts the
 * library activity and logs which action, click or slide, triggered it.
 */
package app.home.tab2

import android.util.ArrayMap
import android.view.GestureDetector
import android.view.View
import app.ad.preload.AdPreloader
import app.common.util.AppUtils
import app.home.R
import app.mv.template.TemplateAdSlot
import app.mv.util.Analytics
import app.view.BasePresenter
import com.kwai.mv.home.template.india.TemplateLibraryActivity
import java.util.Collections

class LibraryPresenter : BasePresenter<Any, Any>() {
    private val mLibraryView: View by AppUtils.lazyView(this, R.id.library_text_view)

    override fun onBind(model: Any, context: Any) {
        context as TabContext
        mLibraryView.setOnClickListener(LibraryClickListener(this))

        val gestureDetector = GestureDetector(context.activity, LibraryGestureListener(this))
        val rootView = context.activity.window.decorView
        // setOnTouchListener replaces any touch listener already set on the decor view, and the
        // detector sees touches that reach it.
        rootView.setOnTouchListener(GestureTouchListener(gestureDetector))
    }

    companion object {
        fun reportClick(presenter: LibraryPresenter, action: String) {
            // Returns quietly when there is no caller context; a context of another type still
            // throws in the cast.
            val context = presenter.callerContext as TabContext? ?: return
            if (context.activity == null) return
            AdPreloader.instance.preload(TemplateAdSlot.NATIVE, ArrayMap<String, Any>())
            TemplateLibraryActivity.start(context.activity)
            Analytics.eventLogger.log("Click", "LibraryClick", Collections.singletonMap("action", action))
        }
    }
}
