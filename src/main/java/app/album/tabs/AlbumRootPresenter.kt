package app.album.tabs

import android.view.View
import com.kwai.mv.R.id as ViewIds
import app.common.util.AppUtils
import app.view.BasePresenter

/**
 * The album screen's frame: the close button, and the image list shown first.
 */
class AlbumRootPresenter : BasePresenter<AlbumPresenterFactory, PresenterContext>() {
    private val closeView by AppUtils.lazyView<View>(this, ViewIds.album_close)

    override fun onBind(factory: AlbumPresenterFactory, context: PresenterContext) {
        closeView.setOnClickListener { context.activity.finish() }
        context.tabListener.showImageTab()
    }
}
