/*
 * Shows a loaded native ad's body text in the social-context text view of a recycler ad item.
 */
package app.template.ad

import android.widget.TextView
import app.common.util.AppUtils
import app.model.MvTemplate
import app.resources2.ViewIds
import e.a.a.t1.recycler.adapter.ItemViewHolder
import e.a.a.t1.recycler.adapter.RecyclerPresenter

public class AdSocialContextPresenter : RecyclerPresenter<MvTemplate>() {
  private val mAdSocialContextView: TextView by AppUtils.lazyView(this, ViewIds.tv_ad_social_context)

  public override fun bind(model: MvTemplate, context: ItemViewHolder.HolderContext) {
    // Text is replaced only when the ad exists, has loaded and has a non-empty body; otherwise the
    // view keeps its previous text.
    if (model.getNativeAd() != null && model.getNativeAd()!!.isLoadSuccess
      && !model.getNativeAd()!!.body.isNullOrEmpty()
    ) {
      mAdSocialContextView.text = model.getNativeAd()!!.body
    }
  }
}
