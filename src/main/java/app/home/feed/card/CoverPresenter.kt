/*
 * Binds a template's cover image. The cover view is sized to the column width and the template's
 * aspect ratio. The image is then loaded with Glide using center crop, top-only rounded corners
 * and a shared placeholder for loading and error. An optional exposure listener is told which item
 * it is watching.
 */
package app.home.feed.card

import android.view.ViewGroup
import android.widget.ImageView
import app.ImageLoader
import app.common.util.AppUtils as ViewUtils
import app.image.CoverLoader
import app.home.R
import app.home.feed.FeedFragment
import app.image.ImageSize
import app.model.MvTemplate as KTemplate
import app.realshow.RealShowConstant
import app.exposure.ExposureStateStore
import app.exposure.ResourceRequestListener as RealShowGlideListener
import e.a.a.t1.recycler.adapter.ItemViewHolder
import e.a.a.t1.recycler.adapter.RecyclerPresenter
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import jp.wasabeef.glide.transformations.RoundedCornersTransformation

class CoverPresenter : RecyclerPresenter<KTemplate>() {
	
	companion object {
		
		/**
		 * Column width is the screen width minus two spacings, halved: a 1080px screen with 12px
		 * spacing gives (1080 - 24) / 2 = 528.
		 */
		val coverSize: Int = (ViewUtils.getScreenWidth() - FeedFragment.itemSpacing * 2) / 2
	}
	
	val mCoverView: ImageView by ViewUtils.lazyView(this, R.id.cover_view)
	
	val mRequestListener by lazy {
		// Null when no ExposureStateStore is in extras under KEY_REAL_SHOW; null is then passed to
		// listener().
		getExtra<ExposureStateStore<KTemplate>?>(RealShowConstant.KEY_REAL_SHOW)?.let { RealShowGlideListener(it) }
	}
	
	override fun onBindItem(item: KTemplate, holderContext: ItemViewHolder.HolderContext) {
		val coverView = mCoverView
		val params = coverView.parent.let { it as ViewGroup }.let {
			
			coverView.layoutParams.apply {
				
				width = coverSize - it.paddingStart - it.paddingEnd
				
				// Height scales coverSize rather than the padded width: 528 with a 720x1280
				// template gives 528 * 1280 / 720 = 938. A zero or negative size falls back to a
				// square.
				height = if (item.width > 0 && item.height > 0) coverSize * item.height / item.width else width
			}
		}
		
		coverView.layoutParams = params
		
		val placeHolder = ImageLoader.createPlaceholder(activity)
		
		// The same listener is reused on every bind, so it is pointed at the current item before
		// the request starts.
		mRequestListener?.setItem(item)
		
		val requestBuilder = Glide.with(context).asDrawable()
			.transform(
				CenterCrop(),
				RoundedCornersTransformation(ImageLoader.getCornerRadius(), 0, RoundedCornersTransformation.CornerType.TOP)
			)
			.placeholder(placeHolder)
			.error(placeHolder)
			.listener(mRequestListener)
		
		CoverLoader.load(requestBuilder, item, ImageSize.MIDDLE)
		
		requestBuilder.into(coverView)
	}
}
