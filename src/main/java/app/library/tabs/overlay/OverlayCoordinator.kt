/*
 * Combines the title bar and tips overlay presenters under one parent and passes the variant to
 * the title bar.
 */
package app.library.tabs.overlay

import app.view.BasePresenter

class OverlayCoordinator(variant: Int) : BasePresenter<Any, TitleBarState>() {

    init {
        addPresenter(0, TitleBarController(variant))
        addPresenter(0, TipsOverlayController())
    }
}
