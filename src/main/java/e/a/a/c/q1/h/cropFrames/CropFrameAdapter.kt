/*
 * Adapter for the frame strip: each CropRatio item is shown by a CropFrameViewHolder presenter on
 * a view inflated from item_video_crop.
 */
package e.a.a.c.q1.h.cropFrames

import android.view.View
import android.view.ViewGroup
import app.common.util.AppUtils as ViewUtils
import app.lib.main.edit.video.R
import e.a.a.c.q1.h.cropFrames.thumbnail.CropFrameViewHolder
import e.a.a.c.q1.h.crop_model.CropRatio
import e.a.a.t1.recycler.adapter.BaseRecyclerAdapter
import e.a.a.t1.recycler.adapter.RecyclerPresenter

class CropFrameAdapter : BaseRecyclerAdapter<CropRatio>() {

    override fun createPresenter(viewType: Int): RecyclerPresenter<CropRatio> = CropFrameViewHolder()

    override fun createView(parent: ViewGroup, viewType: Int): View = ViewUtils.inflate(parent, R.layout.item_video_crop)
}
