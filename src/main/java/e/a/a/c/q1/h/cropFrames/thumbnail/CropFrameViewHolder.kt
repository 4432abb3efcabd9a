/*
 * Row presenter whose only child, at index 0, is a CropThumbnailViewHolder.
 */
package e.a.a.c.q1.h.cropFrames.thumbnail

import e.a.a.c.q1.h.crop_model.CropRatio
import e.a.a.t1.recycler.adapter.RecyclerPresenter

class CropFrameViewHolder : RecyclerPresenter<CropRatio>() {

    init {
        addPresenter(0, CropThumbnailViewHolder())
    }
}
