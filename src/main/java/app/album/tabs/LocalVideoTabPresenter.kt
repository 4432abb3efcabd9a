/*
 * Adds itself to the tab listener's listeners on bind and removes itself on destroy, so the tab's
 * selected state follows the slot position. A click asks for the video tab.
 */
package app.album.tabs

import android.widget.TextView
import com.kwai.mv.R.id as ViewIds
import app.common.util.AppUtils
import app.util.FragmentSlot
import app.view.BasePresenter

/**
 * The video tab: clicking it switches the album slot to the local videos.
 */
class LocalVideoTabPresenter : BasePresenter<AlbumPresenterFactory, PresenterContext>(),
    FragmentSlot.SlotListener {
    private val mediaTab by AppUtils.lazyView<TextView>(this, ViewIds.local_video_media_tab)

    override fun onBind(factory: AlbumPresenterFactory, context: PresenterContext) {
        context.tabListener.listeners.add(this)
    }

    override fun onStart() {
        mediaTab.setOnClickListener { getCallerContext()?.tabListener?.showVideoTab() }
    }

    override fun onDestroy() {
        getCallerContext()?.tabListener?.listeners?.remove(this)
    }

    override fun onPositionChanged(position: Int) {
        // The position is compared with this tab's view id, so the tab is marked selected only
        // when that id arrives.
        mediaTab.isSelected = position == ViewIds.local_video_media_tab
    }
}
