/*
 * Fills the crop screen's start and end time labels on bind. The start label gets a fixed text,
 * and the end label shows clipDuration through FormatUtils.formatDecimal with a trailing s.
 */
package e.a.a.c.q1.h.crop

import android.widget.TextView
import app.common.util.lazyView
import com.app.mv.edit.video.R
import app.watermark.provider.CropBindData
import app.watermark.provider.CropEditState
import app.util.FormatUtils

class CropTimeTextPresenter : CropBasePresenter() {
    private val mCropStartTimeView by lazyView<TextView>(R.id.tv_clip_video_start_time)
    private val mCropEndTimeView by lazyView<TextView>(R.id.tv_clip_video_end_time)

    override fun onBind(data: CropBindData, state: CropEditState) {
        super.onBind(data, state)
        mCropStartTimeView.text = "0:0s"
        mCropEndTimeView.text = "${FormatUtils.formatDecimal(clipDuration, 1)}s"
    }
}
