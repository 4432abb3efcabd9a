/*
 * Shows a text block of the bound template's fields, plus MvConfig.maxTemplates, in the debug
 * TextView, but only when FeatureGate is enabled and the "show_main_page_debug_info" preference is
 * true; otherwise the view is hidden.
 */
package app.gallery.home.template

import android.view.View
import android.widget.TextView
import app.common.util.AppUtils
import app.feature.FeatureGate
import app.obtarex.MvConfig
import app.model.MvTemplate
import app.ui.TabPrefs
import app.resources2.ViewIds
import app.view.BasePresenter

class DebugInfoPresenter : BasePresenter<Any, Any>() {

    private val debugInfoView: TextView by AppUtils.bindView(this, ViewIds.debug_info)

    override fun bind(model: Any?, callerContext: Any?) {
        // The cast throws if the model is null or is not an MvTemplate.
        val template = model as MvTemplate
        val pageState = callerContext as PageState?

        if (FeatureGate.isEnabled() && TabPrefs.preferences.getBoolean("show_main_page_debug_info", false)) {
            debugInfoView.visibility = View.VISIBLE
            debugInfoView.text = """
      TemplateId        ${template.id} 
      DisplayName       ${template.name}
      TemplateMode      ${template.makeMode}
      MaterialCount     ${template.materialCount}
      Score             ${template.score}
      Order             ${template.order}
      Width             ${template.width}
      Height            ${template.height}
      MinSdkVersion     ${template.minSdkVersion}
      加密方式            ${template.encryptMethod}
      当前编辑版本        ${MvConfig.maxTemplates}
      """
        } else {
            // GONE leaves no layout gap, and it also hides the view again if an earlier bind made
            // it visible.
            debugInfoView.visibility = View.GONE
        }
    }
}
