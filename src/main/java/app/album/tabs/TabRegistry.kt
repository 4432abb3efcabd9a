/*
 * Builds the album screen's presenter tree. Each tab presenter and the next-step presenter are
 * registered against their view ids, and the remaining presenters are registered with 0 as the id,
 * in the order listed.
 */
package app.album.tabs

import com.kwai.mv.R.id as ViewIds
import app.view.BasePresenter

class TabRegistry : BasePresenter<AlbumPresenterFactory, PresenterContext>() {
    init {
        this.add(ViewIds.next_view, NextStepPresenter())
        this.add(ViewIds.local_image_media_tab, LocalImageTabPresenter())
        this.add(ViewIds.local_video_media_tab, LocalVideoTabPresenter())
        this.add(ViewIds.face_tab, FaceTabPresenter())
        this.add(ViewIds.net_media_tab, NetMediaTabPresenter())
        this.add(0, LikeView())
        this.add(0, AlbumRootPresenter())
        this.add(0, AlbumPagePresenter())
        this.add(0, NativeBannerPresenter())
    }
}
