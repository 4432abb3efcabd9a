/*
 * Drives the share buttons on the export result screen. onCreate shows the WhatsApp, Facebook and
 * Instagram buttons only when their apps are installed, wires all four buttons to shareTo, and
 * registers on the default EventBus, which onDestroy undoes. An ExportRequest event reveals the
 * share container and can play a WhatsApp guide animation after a one-second delay, with
 * GuideHideListener hiding the guide at its end. shareTo posts an export event, triggers the rate
 * manager and logs the share, then either shows a toast or passes a text-and-link message to
 * ShareHelper.
 */
package app.mv.export.result

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.View
import android.view.animation.BounceInterpolator
import app.common.util.isPackageInstalled
import app.common.util.lazyView
import app.common.util.showToast
import app.edit.model.ExportRequest
import app.AppConfig
import app.mv.config.ExperimentSwitches
import app.mv.export.R
import app.mv.export.data.event.ExportEvent
import app.mv.export.data.model.ExportHost
import app.mv.export.data.model.TemplateData
import app.pelretia.prefs.ShareGuidePrefs
import app.mv.page.ActionType
import app.mv.share.ShareHelper
import app.mv.util.Analytics
import app.rate.manager.RateManager
import app.util.ResourceUtils
import app.util2.MainThread
import app.view.BasePresenter
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

internal class SharePresenter : BasePresenter<TemplateData, ExportHost>() {
    private val mShareContainer by lazyView<View>(R.id.share_container)
    private val mShareToWhatsappButton by lazyView<View>(R.id.share_whatsapp_btn)
    /**
     * These two are internal so GuideHideListener can hide them after the guide animation.
     */
    internal val mShareToWhatsappGuideView by lazyView<View>(R.id.share_whatsapp_guide)
    internal val mShareToWhatsappGuideArrowView by lazyView<View>(R.id.share_whatsapp_guide_arrow_down)
    private val mShareToFacebookButton by lazyView<View>(R.id.share_facebook_btn)
    private val mShareToInstgramButton by lazyView<View>(R.id.share_instgram_btn)
    private val mShareToSystemButton by lazyView<View>(R.id.share_system_btn)

    override fun onCreate() {
        // A button is shown only if its app is installed; the system share button is not toggled
        // here.
        if (isPackageInstalled("com.whatsapp")) {
            mShareToWhatsappButton.visibility = View.VISIBLE
        }

        if (isPackageInstalled("com.facebook.katana")) {
            mShareToFacebookButton.visibility = View.VISIBLE
        }

        if (isPackageInstalled("com.instagram.android")) {
            mShareToInstgramButton.visibility = View.VISIBLE
        }

        mShareToWhatsappButton.setOnClickListener { shareTo("whatsapp") }
        mShareToFacebookButton.setOnClickListener { shareTo("facebook") }
        mShareToInstgramButton.setOnClickListener { shareTo("instagram") }
        mShareToSystemButton.setOnClickListener { shareTo("system") }

        // This registration is paired with the unregister in onDestroy; without that, the bus
        // keeps a reference to this presenter.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
    }

    /**
     * Delivered on the main thread, so the view changes below run on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ExportRequest) {
        mShareContainer.visibility = View.VISIBLE
        // The guide plays only if the WhatsApp button was made visible in onCreate and the stored
        // flag still asks for it.
        if (mShareToWhatsappButton.visibility == View.VISIBLE && ShareGuidePrefs.needShowWhatsappGuide()) {
            MainThread.handler.postDelayed(object : Runnable {
                override fun run() {
                    animateWhatsappGuide()
                    // The flag is cleared only after the guide has started, so the guide runs once
                    // across sessions.
                    ShareGuidePrefs.setNeedShowWhatsappGuide(false)
                }
            }, 1000)
        }
    }

    private fun animateWhatsappGuide() {
        mShareToWhatsappGuideView.visibility = View.VISIBLE
        mShareToWhatsappGuideArrowView.visibility = View.VISIBLE

        // The button drops from 80px above its place and bounces into position over 1.5 s.
        val whatsappShareTranslationAnimator = ObjectAnimator.ofFloat(mShareToWhatsappButton, View.TRANSLATION_Y, -80f, 0f).apply {
            interpolator = BounceInterpolator()
            duration = 1500
        }
        val whatsappShareGuideAlpha = ObjectAnimator.ofFloat(mShareToWhatsappGuideView, View.ALPHA, 1f, 0f).apply {
            duration = 2000
        }
        val whatsappShareGuideArrowAlpha = ObjectAnimator.ofFloat(mShareToWhatsappGuideArrowView, View.ALPHA, 1f, 0f).apply {
            duration = 2000
        }

        val guideAnimatorSet = AnimatorSet()
        // Both fades start when the bounce ends and run together for 2 s, so the whole guide lasts
        // about 3.5 s.
        guideAnimatorSet.play(whatsappShareGuideAlpha).after(whatsappShareTranslationAnimator)
        guideAnimatorSet.play(whatsappShareGuideArrowAlpha).after(whatsappShareTranslationAnimator)
        guideAnimatorSet.addListener(GuideHideListener(this))
        guideAnimatorSet.start()
    }

    private fun shareTo(platform: String) {
        // Every share tap first posts ExportEvent(false), then notifies the rate manager, before
        // logging or sharing.
        EventBus.getDefault().post(ExportEvent(false))
        RateManager.postTrigger(ActionType.SHARE_OR_SAVE_VIDEO)
        // The log holds the template id, badge, edit-context params and platform, and adds
        // templateType only when it is non-empty.
        val logParams = hashMapOf<String, Any>(
            "templateId" to model!!.template.id.toString(),
            "showTag" to model!!.template.badge
        ).apply {
            putAll(model!!.editContext.toLogParams())
            put("platform", platform)
            val type = model!!.template.templateType
            if (!type.isNullOrEmpty()) {
                put("templateType", type)
            }
        }
        Analytics.logEvent("Click", "CloudActivityShare", logParams)

        // ZAO templates can only be shared when the switch allows it
        if (model!!.template.templateType == "ZAO" && !ExperimentSwitches.isZaoShareEnabled()) {
            showToast(ResourceUtils.getString(R.string.zao_share_toast_content))
        } else {
            // The message is the localized share text followed by a link with the template id and
            // the app pid; trimIndent removes the shared leading indentation.
            val content = """
      ${ResourceUtils.getString(R.string.server_mv_share_content)}
      https://h5.template-share.example/serverTemplate/share?tid=${model!!.template.id}&pid=${AppConfig.pid}
    """.trimIndent()
            ShareHelper.share(callerContext!!.activity, content, platform)
        }
    }
}
