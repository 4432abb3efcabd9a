/*
 * Binds one MaskItem to a list cell. It sets the selection, loading and ad tag views from the
 * item's state, loads the cover with a circular crop through Glide, sets the label and attaches a
 * new click listener on every bind.
 */
package app.mask.item

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.R
import app.common.util.AppUtils as ViewUtils
import app.mask.model.MaskItem
import e.a.a.t1.recycler.adapter.ItemViewHolder
import e.a.a.t1.recycler.adapter.RecyclerPresenter

class MaskViewHolder : RecyclerPresenter<MaskItem>() {
    lateinit var mItemView: View
    private val mCoverIv: ImageView by ViewUtils.bindView(this, R.id.iv_img)
    private val mLabelTv: TextView by ViewUtils.bindView(this, R.id.tv_label)
    private val mSelectView: View by ViewUtils.bindView(this, R.id.iv_selected_bg)
    private val mProgressBar: View by ViewUtils.bindView(this, R.id.pb_loading)
    private val mVipTagView: View by ViewUtils.bindView(this, R.id.iv_ad_vip_tag)
    override fun onCreate() {
        // Keeps the cell view so onBind can set the click listener on it.
        mItemView = view
    }

    override fun onBind(item: MaskItem, holderContext: ItemViewHolder.HolderContext) {
        mSelectView.visibility = if (item.isSelected) View.VISIBLE else View.INVISIBLE
        mProgressBar.visibility = if (item.isLoading) View.VISIBLE else View.GONE
        // The ad tag shows only for an ad mask whose id is nonzero.
        mVipTagView.visibility = if (item.id() != 0L && item.isAdMask() == 1) View.VISIBLE else View.GONE
        com.bumptech.glide.Glide.with(context).load(item.coverUrl()).circleCrop().into(mCoverIv)
        mLabelTv.text = item.label()
        mItemView.setOnClickListener(MaskClickListener(this, item))
    }
}
