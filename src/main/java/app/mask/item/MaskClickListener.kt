/*
 * Handles a tap on a mask item and logs the click. For most masks it posts a ResultEvent for the
 * item on the default EventBus straight away. For an ad mask whose reward ad can load, it shows
 * the ad first and posts the event only when the ad is closed.
 */
package app.mask.item

import android.view.View
import app.R
import app.ad.loader.AdManager
import app.common.util.AppUtils as ViewUtils
import app.mv.util.EventLogger
import e.a.a.c.events.ResultEvent
import app.mask.model.MaskItem
import app.mv.template.TemplateAdSlot.REWARD_MASK
import com.kwai.mv.commercialization.manager.RewardAdManager
import org.greenrobot.eventbus.EventBus
import xyz.fenverio.ad.common.listeners.KwaiAdListener

class MaskClickListener(val holder: MaskViewHolder, val item: MaskItem) : View.OnClickListener {

    override fun onClick(v: View) {
        val params = mapOf("MaskId" to item.id(),
                "isAdMask" to if (item.isAdMask() == 1) 1 else 0)
        EventLogger.logEvent("Click", "ClickMaskStyle", params)
        // An ad mask whose ad slot cannot load is handled like a normal mask.
        if (item.isAdMask() == 1 && AdManager.canAdLoading(REWARD_MASK)) {
            val activity = ViewUtils.getActivity(holder.context)
            // If the context does not resolve to a FragmentActivity, the click does nothing, not
            // even posting the result event.
            if (activity !is androidx.fragment.app.FragmentActivity) return
            RewardAdManager.loadRewardAd(
                    activity,
                    REWARD_MASK,
                    item.id().toString(),
                    R.string.ad_vip_unlock_mask_msg,
                    listener = object : KwaiAdListener() {
                        override fun onAdClosed() {
                            EventBus.getDefault().post(ResultEvent(item))
                        }
                    })
        } else {
            EventBus.getDefault().post(ResultEvent(item))
        }
    }
}
