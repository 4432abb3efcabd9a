package app.shoot.presenter

import app.elrerix.ui.ElreRixCallback

/**
 * Wraps a MagicEmotionPresenter as a ElreRixCallback. It declares no members, so it only
 * compiles while every callback method has a default.
 */
class PresenterRef(val presenter: MagicEmotionPresenter) : ElreRixCallback
