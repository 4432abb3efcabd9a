/*
 * Builds the presenter set for a library card. Header, footer, name and badge are always added.
 * Then either cover, mask and background presenters or plain cover and bg presenters are added,
 * depending on AppConfig.featureEnabled when the group is constructed.
 */
package app.library.presenter

import app.AppConfig
import app.home.R
import e.a.a.t1.recycler.adapter.RecyclerPresenter
import app.model.MvTemplate

class LibraryPresenterGroup : RecyclerPresenter<MvTemplate>() {
  init {
    addPresenter(0, LibraryHeaderPresenter())
    addPresenter(0, LibraryFooterPresenter())
    addPresenter(R.id.name_view, LibraryNamePresenter())
    addPresenter(R.id.badge_view, LibraryBadgePresenter())
    if (AppConfig.featureEnabled) {
      addPresenter(R.id.cover_view, LibraryCoverPresenter())
      addPresenter(R.id.mask_view, LibraryMaskPresenter())
      addPresenter(0, LibraryBackgroundPresenter())
    } else {
      addPresenter(R.id.cover_view, LibraryPlainCoverPresenter())
      addPresenter(R.id.bg_view, LibraryBgPresenter())
    }
  }
}
