/*
 * Shows the "more" text button with the library label. A throttled click preloads the native
 * template ad, starts TemplateLibraryActivity with source 0 and logs a LibraryBtnClick event.
 */
package app.gallery.home.template

import android.util.ArrayMap
import android.view.View
import android.widget.TextView
import app.ad.preload.AdPreloader
import app.model.MvTemplate
import app.mv.template.TemplateAdSlot
import app.mv.util.Analytics
import app.resources2.StringResIds
import app.resources2.ViewIds
import app.common.util.lazyView
import app.util.ResourceUtils
import com.kwai.mv.home.template.india.TemplateLibraryActivity
import app.view.BasePresenter
import java.util.concurrent.TimeUnit

class MoreButtonPresenter : BasePresenter<MvTemplate, PageState>() {

    private val mMoreView: TextView by lazyView(ViewIds.more_btn)

    fun openTemplateLibrary() {
        //提前加载模版页原生广告
        val adPreloadConfig = ArrayMap<String, Any>()
        AdPreloader.instance.preload(TemplateAdSlot.NATIVE, adPreloadConfig)
        // Needs a prior bind, because pageState is null until then. LibraryOpenPresenter starts
        // the same activity with source 1.
        TemplateLibraryActivity.startFromSource(pageState!!.context, 0)
        Analytics.eventLogger.log("Click", "LibraryBtnClick", null)
    }

    override fun bind(model: MvTemplate, state: PageState) {
        mMoreView.text = ResourceUtils.helper.getString(StringResIds.library)
        mMoreView.visibility = View.VISIBLE
        // Only the first click in each one-second window reaches MoreButtonClickConsumer.
        com.jakewharton.rxbinding2.view.RxView.clicks(mMoreView).throttleFirst(1000L, TimeUnit.MILLISECONDS).subscribe(MoreButtonClickConsumer(this))
    }
}
