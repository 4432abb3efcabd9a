/*
 * Shows a bottom-anchored, non-cancelable tip dialog with a title, a body text that ends in a
 * tappable privacy-policy link, and either one button or a pair of buttons. show() inflates and
 * wires the whole view each time it is called and then displays the dialog. Back presses are
 * handled by hand because cancel is disabled, and they close both the dialog and the owning
 * activity.
 */
package com.kwai.photoselector.zaoeffect

import android.app.Activity
import android.app.Dialog
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.TextView
import com.kwai.mv.R.id as Ids
import com.kwai.mv.R.layout as LayoutIds
import app.res3.StringRes
import com.kwai.mv.R.style as StyleIds
import app.util.ResourceUtils
import app.lib.privacy.span.PrivacyPolicySpan
import com.braderia.gifshow.state.view.StateTextView
import unnamed.ZaoEffectClickListener

class ZaoEffectDialog(
        private val activity: Activity,
        private val singleButton: Boolean
) : Dialog(activity) {
    private lateinit var mTitleView: TextView
    private lateinit var mContentView: TextView

    private lateinit var mOkView: StateTextView
    private lateinit var mCancelButton: StateTextView
    private lateinit var mSureButton: StateTextView

    fun show(title: String, content: String) {
        // Must run before setContentView below, since a window feature cannot be requested once
        // content is set.
        window?.requestFeature(Window.FEATURE_NO_TITLE)

        val contentView = LayoutInflater.from(activity).inflate(LayoutIds.dialog_zao_effect_tip, null, false)

        mTitleView = contentView.findViewById(Ids.tip_title)
        mContentView = contentView.findViewById(Ids.tip_content)
        mOkView = contentView.findViewById(Ids.btn_ok)
        mCancelButton = contentView.findViewById(Ids.btn_cancel)
        mSureButton = contentView.findViewById(Ids.btn_sure)
        // In single-button mode, INVISIBLE keeps the cancel button's space in the layout, while
        // GONE removes the sure button entirely.
        if (singleButton) {
            mOkView.visibility = View.VISIBLE
            mCancelButton.visibility = View.INVISIBLE
            mSureButton.visibility = View.GONE
        } else {
            mOkView.visibility = View.GONE
            mCancelButton.visibility = View.VISIBLE
            mSureButton.visibility = View.VISIBLE
        }
        mTitleView.text = title

        val spanned = "$content 《${ResourceUtils.getString(StringRes.privacy_policy)}》"
        val span = SpannableString(spanned)
        // The span starts one past the content, skipping the separating space, so it covers the
        // bracketed policy name. Example: content "Hi" gives "Hi 《name》", and the span starts at
        // index 3.
        span.setSpan(PrivacyPolicySpan(activity), content.length + 1, span.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        mContentView.text = span
        // Without a link movement method, taps on the span would not reach it.
        mContentView.movementMethod = LinkMovementMethod.getInstance()

        // Each button gets the same listener type, told apart by index 0, 1 or 2 and given this
        // dialog.
        okView@ mOkView.setOnClickListener(ZaoEffectClickListener(0, this))
        mCancelButton.setOnClickListener(ZaoEffectClickListener(1, this))
        mSureButton.setOnClickListener(ZaoEffectClickListener(2, this))

        setCancelable(false)
        setCanceledOnTouchOutside(false)
        setContentView(contentView)

        val window = window
        if (window != null) {
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.MATCH_PARENT)

            val attr = window.attributes
            attr.width = WindowManager.LayoutParams.MATCH_PARENT
            // Overrides the MATCH_PARENT height set just above, so the final window is full width,
            // only as tall as its content, and sits at the bottom.
            attr.height = WindowManager.LayoutParams.WRAP_CONTENT
            attr.windowAnimations = StyleIds.Theme_SlideBottom
            attr.gravity = Gravity.BOTTOM
            window.attributes = attr

            // A transparent window background leaves only the inflated layout's own drawing
            // visible.
            window.setBackgroundDrawableResource(android.R.color.transparent)
        }
        show()
    }

    override fun dismiss() {
        try {
            // Any exception from the platform dismiss is printed and swallowed rather than passed
            // to the caller.
            super.dismiss()
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    override fun onBackPressed() {
        // The dialog is not cancelable, so the default back handling leaves it showing. This
        // closes it and finishes the activity itself.
        super.onBackPressed()
        if (isShowing) {
            dismiss()
            activity.finish()
        }
    }
}
