package app.watermark.report

import app.model.MvTemplate
import app.mv.util.Analytics
import com.kwai.mv.export.log.EditContext

/**
 * Events of the sign-in dialogs (outcome per platform: "Phone", "Google", "Facebook"), of the
 * feedback form and of starting a template (with the making session's params).
 */
object EventReporter {
    @JvmStatic
    fun reportSuccess(phone: String?, platform: String) =
        Analytics.logEvent("State", "LoginSuccess", linkedMapOf("platform" to platform, "hasPhone" to !phone.isNullOrEmpty()))

    @JvmStatic
    fun reportError(phone: String?, platform: String, message: String?) =
        Analytics.logEvent("State", "LoginFail",
            linkedMapOf("platform" to platform, "hasPhone" to !phone.isNullOrEmpty(), "error" to message))

    @JvmStatic
    fun reportCancel(phone: String?, platform: String, message: String?) =
        Analytics.logEvent("State", "LoginCancel",
            linkedMapOf("platform" to platform, "hasPhone" to !phone.isNullOrEmpty(), "reason" to message))

    @JvmStatic
    fun reportFeedback(page: String, description: String?) =
        Analytics.logEvent("Click", "FeatureMeSubmit", linkedMapOf("page" to page, "description" to description))

    @JvmStatic
    fun reportEvent(template: MvTemplate, editContext: EditContext, action: String) {
        val params = linkedMapOf<String, Any?>(
            "templateId" to template.id,
            "templateType" to template.templateType,
            "showTag" to template.badge,
            "llsid" to template.llsId
        )
        params.putAll(editContext.getLogParams())
        Analytics.logEvent("Click", action, params, editContext.makingKey)
    }
}
