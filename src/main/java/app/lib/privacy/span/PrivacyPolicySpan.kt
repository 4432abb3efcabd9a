/*
 * Makes a clickable span that shows the privacy policy's title in link colour without an
 * underline. A tap asks the pendant router service for an intent to the policy page and starts it
 * from the given activity.
 */
package app.lib.privacy.span

import android.app.Activity
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import app.AppConfig
import app.res3.StringRes
import app.service.ServiceLocator
import app.util.ResourceUtils
import com.kwai.mv.R
import ext.core.app.pendant.PendantBizService
import ext.core.app.pendant.PendantRouter

/**
 * The privacy policy's title in a text: coloured, not underlined, a tap opens the policy page
 * as the phone sign-in dialog does.
 */
class PrivacyPolicySpan(private val activity: Activity) : ClickableSpan() {

    override fun onClick(widget: View) {
        val title = ResourceUtils.getString(StringRes.privacy_policy)
        // The cast assumes the registered PendantBizService is a PendantRouter. Any other
        // implementation throws ClassCastException here.
        val router = ServiceLocator.get(PendantBizService::class.java) as PendantRouter
        // The global build opens a fixed web page. Other builds pass no URL and name the entrance
        // key instead.
        val intent = if (AppConfig.isGlobalVersion) {
            router.createIntent(activity, "http://api.videoapp.example/privacy.html", title, "")
        } else {
            router.createIntent(activity, "", title, "privacy_entrance")
        }
        activity.startActivity(intent)
    }

    override fun updateDrawState(ds: TextPaint) {
        ds.color = ResourceUtils.getColor(R.color.color_5c9bff)
        // Turned off so the span looks like coloured text rather than a standard link.
        ds.isUnderlineText = false
    }
}
