/*
 * Shows or hides the ad-unlock tag image on a music row each time the row is bound, so a recycled
 * row never keeps the previous item's tag state.
 */
package music.popular.item

import android.view.View
import android.widget.ImageView
import app.common.util.AppUtils as ViewUtils
import app.ad.loader.AdManager
import com.app.mv.music.R
import com.app.mv.music.model.MusicItem
import app.mv.template.TemplateAdSlot
import e.a.a.t1.recycler.adapter.ItemViewHolder.HolderContext
import e.a.a.t1.recycler.adapter.RecyclerPresenter

internal class AdVipTagPresenter : RecyclerPresenter<MusicItem>() {
    val mAdVipView: ImageView by ViewUtils.lazyView(this, R.id.iv_ad_vip_tag)

    override fun onBind(model: MusicItem, callerContext: HolderContext) {
        // Both conditions must hold: showTag equal to 1 and the reward-music ad slot enabled;
        // otherwise the tag is GONE.
        if (model.music.showTag == 1 && AdManager.isAdEnabledFor(TemplateAdSlot.REWARD_MUSIC)) {
            mAdVipView.visibility = View.VISIBLE
        } else {
            mAdVipView.visibility = View.GONE
        }
    }
}
