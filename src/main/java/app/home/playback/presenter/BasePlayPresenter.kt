/*
 * Base for the home playback presenters, typed to MvTemplate and PageState, which takes its play
 * config from PlayerManager.instance.
 */
package app.home.playback.presenter

import app.gallery.home.template.PageState
import app.model.MvTemplate
import app.player.PlayConfig
import app.player.PlayerManager
import app.player.presenter.PlayerPresenter

open class BasePlayPresenter : PlayerPresenter<MvTemplate, PageState>() {
    override fun getPlayConfig(): PlayConfig {
        return PlayerManager.instance
    }
}
