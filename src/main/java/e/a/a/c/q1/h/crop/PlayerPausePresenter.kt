/*
 * Binds the play/pause image view and attaches a PauseClickListener, which reads and changes this
 * presenter's player and mPlayerPauseView.
 */
package e.a.a.c.q1.h.crop

import android.widget.ImageView
import app.common.util.lazyView
import com.app.mv.edit.video.R
import app.watermark.provider.CropBindData
import app.watermark.provider.CropEditState

class PlayerPausePresenter : CropBasePresenter() {
    val mPlayerPauseView by lazyView<ImageView>(R.id.iv_video_pause)

    override fun onBind(data: CropBindData, state: CropEditState) {
        super.onBind(data, state)
        mPlayerPauseView.setOnClickListener(PauseClickListener(this))
    }
}
