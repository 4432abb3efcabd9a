/*
 * Frame layout that holds the mediation ad's choices view; binding creates that view from the ad
 * and makes it the only child.
 */
package xyz.fenverio.ad.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.annotation.Keep
import xyz.fenverio.ad.ads.NativeAd

@Keep
class AdChoicesView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    internal fun bindNativeAd(ad: NativeAd, rootView: ViewGroup): View {
        // Passes the current first child, which is null when empty, together with the ad's
        // container.
        val adChoicesView = ad.requireMediationNativeAd().createViewInGroup(context, getChildAt(0), rootView)
        removeAllViews()
        addView(adChoicesView)
        return adChoicesView
    }
}
