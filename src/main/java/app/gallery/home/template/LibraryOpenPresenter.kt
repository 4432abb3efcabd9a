/*
 * Shows the library button and opens the template library from a throttled click on it or from a
 * downward fling anywhere on the gallery root view. Both paths end in reportAction. That method
 * preloads the native template ad, starts TemplateLibraryActivity with source 1 and logs the
 * action.
 */
package app.gallery.home.template

import android.util.ArrayMap
import android.view.GestureDetector
import android.view.View
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import app.ad.preload.AdPreloader
import app.model.MvTemplate
import app.mv.template.TemplateAdSlot
import app.mv.util.Analytics
import app.resources2.ViewIds
import app.common.util.lazyView
import com.kwai.mv.home.template.india.TemplateLibraryActivity
import app.view.BasePresenter
import java.util.Collections
import java.util.concurrent.TimeUnit

class LibraryOpenPresenter : BasePresenter<MvTemplate, PageState>() {
    private val mLibraryOpenBtnLayout: LinearLayout by lazyView(ViewIds.library_open_btn_container)
    private val mGalleryRootView: ConstraintLayout by lazyView(ViewIds.root_view)

    override fun bind(model: MvTemplate?, state: PageState?) {
        mLibraryOpenBtnLayout.visibility = View.VISIBLE
        // throttleFirst lets only the first click in each one-second window through, so a quick
        // double tap opens the library once.
        com.jakewharton.rxbinding2.view.RxView.clicks(mLibraryOpenBtnLayout).throttleFirst(1000L, TimeUnit.MILLISECONDS).subscribe(LibraryOpenClickConsumer(this))
        val gestureDetector = GestureDetector(state!!.context, FlingGestureListener(this))
        mGalleryRootView.setOnTouchListener(GestureTouchListener(gestureDetector))
    }

    /**
     * 上报操作事件
     */
    fun reportAction(action: String) {
        val adPreloadConfig = ArrayMap<String, Any>()
        AdPreloader.instance.preload(TemplateAdSlot.NATIVE, adPreloadConfig)
        // Needs a prior bind, because pageState is null until the presenter is bound.
        TemplateLibraryActivity.startFromSource(pageState!!.context, 1)
        Analytics.eventLogger.log("Click", "LibraryClick", Collections.singletonMap("action", action as Any))
    }
}
