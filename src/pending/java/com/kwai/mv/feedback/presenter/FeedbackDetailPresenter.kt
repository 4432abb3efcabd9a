package com.kwai.mv.feedback.presenter

import android.content.Intent
import android.net.Uri
import android.view.View
import app.common.util.AppUtils
import app.mv.util.Analytics
import app.view.BasePresenter
import com.kwai.mv.R.id as Ids
import com.kwai.mv.settings.feedback.designer.TemplateDesignerActivity

/**
 * The feedback screen: back closes it, the email row opens a mail to the support address, the
 * designer row opens the designer application.
 */
class FeedbackDetailPresenter : BasePresenter<Any, FeedbackCallback>() {

    fun setRootView(view: View) = create(view)

    fun release() = destroy()

    override fun onBind(model: Any?, callerContext: FeedbackCallback?) {
        val activity = callerContext?.activity ?: return
        mView.findViewById<View>(Ids.back_btn).setOnClickListener { activity.finish() }
        mView.findViewById<View>(Ids.feedback_email).setOnClickListener {
            try {
                val intent = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:$SUPPORT_EMAIL"))
                intent.putExtra(Intent.EXTRA_SUBJECT, "Feedback")
                intent.putExtra(Intent.EXTRA_TEXT, "")
                activity.startActivity(intent)
            } catch (e: Exception) {
                AppUtils.showToast("please send to : $SUPPORT_EMAIL")
            }
            Analytics.logEvent("Click", "FeedbackEmail", null)
        }
        mView.findViewById<View>(Ids.feedback_designer).setOnClickListener {
            activity.startActivity(Intent(activity, TemplateDesignerActivity::class.java))
        }
    }

    companion object {
        private const val SUPPORT_EMAIL = "support@feedback.example"
    }
}
