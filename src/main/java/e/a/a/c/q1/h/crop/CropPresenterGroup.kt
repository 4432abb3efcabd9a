/*
 * Builds the crop screen's presenter tree in its init block. The texture and grid presenters are
 * added with their view ids, and every other presenter is added with 0.
 */
package e.a.a.c.q1.h.crop

import app.core.main.edit.videocrop.R
import app.watermark.provider.CropBindData
import app.watermark.provider.CropEditState
import app.view.BasePresenter

class CropPresenterGroup: BasePresenter<CropBindData, CropEditState>() {
    init {
        addPresenter(R.id.texture_view, TexturePresenter())
        addPresenter(0, PlayerPresenter())
        addPresenter(0, PlayerPausePresenter())
        addPresenter(0, VideoCropPresenter())
        addPresenter(0, CropDurationPresenter())
        addPresenter(0, CropTimeTextPresenter())
        addPresenter(0, CropGuidePresenter())
        addPresenter(0, CropProgressPresenter())
        addPresenter(0, CropTimelinePresenter())
        // This id is the same one that CropGridPresenter.initView looks up to find its
        // CropGridLayout.
        addPresenter(R.id.video_crop_grid_layout, CropGridPresenter())
    }
}
