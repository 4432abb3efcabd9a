package app.elrerix.ui

import app.shoot.presenter.MagicEmotionPresenter

/**
 * What the face-magic picker (ElreRixDialogFragment) hands its choices to: the shoot screen's
 * face-magic button, which applies the chosen template and learns when the picker closes. Null by
 * default, so a callback without a presenter makes the picker's choices go nowhere.
 */
interface ElreRixCallback {
    fun presenter(): MagicEmotionPresenter? = null
}
