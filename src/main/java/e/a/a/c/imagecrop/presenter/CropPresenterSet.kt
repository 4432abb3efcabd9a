/*
 * Groups the four crop presenters so the fragment can create, bind and destroy them together.
 */
package e.a.a.c.imagecrop.presenter

import app.core.main.feature.imagecrop.R
import app.cache.font.CropContext
import app.cache.font.CropParams
import app.view.BasePresenter

class CropPresenterSet : BasePresenter<CropParams, CropContext>() {
    init {
        add(0, CropDonePresenter())
        add(0, CropGuidePresenter())
        add(0, CropCoverPresenter())
        // The grid presenter is added with the grid layout id, and the others with 0.
        add(R.id.image_crop_crop_grid_layout, CropGridPresenter())
    }
}
