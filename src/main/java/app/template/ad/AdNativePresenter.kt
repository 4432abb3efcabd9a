/*
 * Binds a successfully loaded native ad into the ad card: it sets the call-to-action text and the
 * optional icon, then sizes the media view. Media height is computed from the ad's aspect ratio
 * and the container's layout params, which AdCardPresenter sets on the same view id. Last, the
 * ad-choices, action and media views are handed to the NativeAdViewLayout through its bind
 * builder. Unbind destroys that container layout.
 */
package app.template.ad

import android.graphics.Color
import android.view.View
import android.widget.TextView
import app.common.util.AppUtils
import app.feature.FeatureGate
import app.model.MvTemplate
import com.kwai.mv.R.dimen as DimenIds
import app.resources2.ViewIds
import app.util.ResourceUtils
import e.a.a.t1.recycler.adapter.ItemViewHolder
import e.a.a.t1.recycler.adapter.RecyclerPresenter
import xyz.fenverio.ad.views.AdChoicesView
import xyz.fenverio.ad.views.AdIconView
import xyz.fenverio.ad.views.MediaView
import xyz.fenverio.ad.views.NativeAdViewLayout

public class AdNativePresenter : RecyclerPresenter<MvTemplate>() {
  private val mAdChoicesView: AdChoicesView by AppUtils.lazyView(this, ViewIds.ad_choices_view)
  private val mAdMediaView: MediaView by AppUtils.lazyView(this, ViewIds.media_view)
  private val mAdContainerLayout: NativeAdViewLayout by AppUtils.lazyView(
    this,
    ViewIds.native_ad_view_layout
  )
  private val mAdActionView: TextView by AppUtils.lazyView(this, ViewIds.tv_action)
  private val mAdIconView: AdIconView by AppUtils.lazyView(this, ViewIds.iv_ad_icon)
  private val mCardViewContainer: View by AppUtils.lazyView(this, ViewIds.native_ad_layout_parent)

  public override fun bind(model: MvTemplate, context: ItemViewHolder.HolderContext) {
    if (model.getNativeAd() != null && model.getNativeAd()!!.isLoadSuccess) {
      if (!model.getNativeAd()!!.callToAction.isNullOrEmpty()) {
        getActionView().setText(model.getNativeAd()!!.callToAction)
      }
      // Visibility is set in both branches, so it always matches the current ad rather than a
      // previously bound one.
      if (model.getNativeAd()!!.icon == null) {
        getIconView().setVisibility(View.GONE)
      } else {
        getIconView().setVisibility(View.VISIBLE)
        getIconView().setImage(model.getNativeAd()!!.icon!!)
      }

      // When the debug gate is on, the green background makes the media view's bounds visible.
      if (FeatureGate.isDebugEnabled()) {
        getMediaView().setBackgroundColor(Color.GREEN)
      }
      val mediaParams = getMediaView().getLayoutParams()
      // A null aspect ratio counts as 0 and takes the else branch. Wide media (ratio above 1) gets
      // a 16:9 height from the card width: a 600 px wide card gives 600 * 0.5625 = 337.5,
      // truncated to 337 px.
      if ((model.getNativeAd()!!.aspectRatio ?: 0f) > 1) {
        val parentParams = getCardViewContainer().getLayoutParams()
        mediaParams.height = (parentParams.width.toDouble() * 0.5625f.toDouble()).toInt()
      } else {
        // Otherwise the media gets the card height minus 64 dp and the action button's bottom
        // margin.
        mediaParams.height = (
            getCardViewContainer().getLayoutParams().height -
                AppUtils.dpToPx(64f) -
                ResourceUtils.helper.getDimension(
                  DimenIds.ad_action_margin_bottom
                ).toInt()
            )
      }
      // Only the choices, action and media views go to the builder; the icon and action text are
      // filled in directly above.
      getContainerLayout().bindNativeAd(
        getContainerLayout().newBindBuilder()
          .setAdChoicesView(mAdChoicesView)
          .setCallToActionView(getActionView())
          .setMediaView(getMediaView())
          .build(model.getNativeAd()!!)
      )
    }
  }

  /**
   * Destroy is called on every unbind, even when bind skipped binding because no loaded ad was
   * present.
   */
  override fun unbind() {
    getContainerLayout().destroy()
  }

  private fun getActionView(): TextView {
    return mAdActionView
  }

  private fun getContainerLayout(): NativeAdViewLayout {
    return mAdContainerLayout
  }

  private fun getIconView(): AdIconView {
    return mAdIconView
  }

  private fun getMediaView(): MediaView {
    return mAdMediaView
  }

  private fun getCardViewContainer(): View {
    return mCardViewContainer
  }
}
