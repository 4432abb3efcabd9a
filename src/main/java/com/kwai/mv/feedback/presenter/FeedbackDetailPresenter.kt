/*
 * Wires the feedback screen's three click targets to actions on the bound activity. setRootView
 * must be called before bind, and release undoes the wiring.
 */
package com.kwai.mv.feedback.presenter

import android.content.Intent
import android.net.Uri
import android.view.View
import app.common.util.AppUtils
import app.mv.util.Analytics
import com.kwai.mv.R.id as Ids
import com.kwai.mv.settings.feedback.designer.TemplateDesignerActivity

/**
 * The feedback screen: back closes it, the email row opens a mail to the support address, the
 * designer row opens the designer application.
 */
class FeedbackDetailPresenter {

    private lateinit var mView: View

    fun setRootView(view: View) {
        mView = view
    }

    fun bind(model: Any, callback: FeedbackCallback) {
        val activity = callback.activity
        // Each listener captures the activity, so the view keeps the activity reachable until
        // release clears the listeners.
        mView.findViewById<View>(Ids.back_btn).setOnClickListener { activity.finish() }
        mView.findViewById<View>(Ids.feedback_email).setOnClickListener {
            // If no app handles mailto, startActivity throws, and a toast shows the address
            // instead.
            try {
                val intent = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:$SUPPORT_EMAIL"))
                intent.putExtra(Intent.EXTRA_SUBJECT, "Feedback")
                intent.putExtra(Intent.EXTRA_TEXT, "")
                activity.startActivity(intent)
            } catch (e: Exception) {
                AppUtils.showToast("please send to : $SUPPORT_EMAIL")
            }
            // The click is logged whether or not a mail app opened.
            Analytics.logEvent("Click", "FeedbackEmail", null)
        }
        mView.findViewById<View>(Ids.feedback_designer).setOnClickListener {
            // Opens the designer screen on top of this one; this screen stays on the back stack.
            activity.startActivity(Intent(activity, TemplateDesignerActivity::class.java))
        }
    }

    /** Drops the click listeners, which hold the screen. */
    fun release() {
        // release may run before setRootView, and reading an unset lateinit would throw, so it
        // returns early.
        if (!this::mView.isInitialized) {
            return
        }
        mView.findViewById<View>(Ids.back_btn)?.setOnClickListener(null)
        mView.findViewById<View>(Ids.feedback_email)?.setOnClickListener(null)
        mView.findViewById<View>(Ids.feedback_designer)?.setOnClickListener(null)
    }

    companion object {
        private const val SUPPORT_EMAIL = "support@feedback.example"
    }
}
