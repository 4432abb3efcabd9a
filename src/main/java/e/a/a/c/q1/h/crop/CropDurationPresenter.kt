/*
 * Shows the clip duration, formatted to two decimals through a string resource, in a text view on
 * each bind.
 */
package e.a.a.c.q1.h.crop

import android.widget.TextView
import app.common.util.AppUtils
import app.core.main.edit.videocrop.R
import app.watermark.provider.CropBindData
import app.watermark.provider.CropEditState
import app.util.ResourceUtils
import app.util.FormatUtils

class CropDurationPresenter : CropBasePresenter() {
    private val mTvClipDuration by AppUtils.lazyView<TextView>(this, R.id.tv_clip_duration)

    override fun bind(data: CropBindData, state: CropEditState) {
        // This must run first, because clipDuration is only set in the base bind. Before that it
        // holds 0.0 or the previous bind's value.
        super.bind(data, state)
        mTvClipDuration.text = ResourceUtils.getString(
            R.string.video_crop_duration,
            FormatUtils.formatDecimal(this@CropDurationPresenter.clipDuration, 2)
        )
    }

}
