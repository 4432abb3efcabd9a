/*
 * Composes the ad item's presenters: each child is added under the view id it works on, and the
 * native-ad and grid presenters are both added under id 0.
 */
package app.template.ad

import app.model.MvTemplate
import app.resources2.ViewIds
import app.template.grid.ad.GridAdPresenter
import e.a.a.t1.recycler.adapter.RecyclerPresenter

public class AdPresenterMap : RecyclerPresenter<MvTemplate>() {
  init {
    put(ViewIds.native_ad_layout_parent, AdCardPresenter())
    put(ViewIds.tv_advertiser, AdAdvertiserPresenter())
    put(ViewIds.tv_ad_social_context, AdSocialContextPresenter())
    put(0, AdNativePresenter())
    put(0, GridAdPresenter())
  }
}
