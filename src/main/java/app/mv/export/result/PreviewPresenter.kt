/*
 * Shows the template's images in the carousel preview view when data is bound.
 */
package app.mv.export.result

import com.kwai.widget.carouselview.CarouselView
import app.common.util.lazyView
import app.mv.export.R
import app.mv.export.data.model.ExportHost
import app.mv.export.data.model.TemplateData
import app.view.BasePresenter

internal class PreviewPresenter : BasePresenter<TemplateData, ExportHost>() {
    private val mPreviewView by lazyView<CarouselView>(R.id.preview_view)

    override fun bindData(data: TemplateData, host: ExportHost) {
        // The images come from mModel rather than the data parameter, so mModel must already be
        // set or the non-null assertion throws.
        mPreviewView.setImages(mModel!!.images)
    }
}
