package app.album.tabs

import android.view.View
import com.kwai.mv.R.id as ViewIds
import app.common.util.AppUtils
import app.view.BasePresenter

/**
 * The online media tab. Nothing in the album supplies online media, so the tab stays hidden.
 */
class NetMediaTabPresenter : BasePresenter<AlbumPresenterFactory, PresenterContext>() {
    private val netTab by AppUtils.lazyView<View>(this, ViewIds.net_media_tab)

    override fun onBind(factory: AlbumPresenterFactory, context: PresenterContext) {
        netTab.visibility = View.GONE
    }
}
