package app.shoot.presenter

import app.elrerix.ui.ElreRixCallback

/** Hands the face-magic picker the button presenter that opened it. */
class ElreRixCallbackAdapter(private val presenter: MagicEmotionPresenter) : ElreRixCallback {
    override fun presenter(): MagicEmotionPresenter = presenter
}
