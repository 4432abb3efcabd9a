/*
 * Starts playback for a card's video by handing PlayerManager a request built from the bound
 * VideoModel.
 */
package app.feed.card

import app.model.VideoModel
import app.player.PlayerContext
import app.player.PlayerManager
import app.player.PlayerRequest
import app.player.presenter.PlayerPresenterBase

class VideoPlayPresenter : PlayerPresenterBase<VideoModel>() {
    override fun playVideo() {
        val model = model as VideoModel
        val playerContext = PlayerContext().apply {
            playerId = (-1).toString()
            this.model = model
        }
        // The request is keyed by the video id string, and the model and a PlayerContext with
        // player id "-1" travel in params under "data" and "key_player_context".
        val playRequest = PlayerRequest.Builder(model.videoId.toString(), model.videoUrl).apply {
            this.playUrl = model.videoUrl
            params.put("data", model)
            params.put("key_player_context", playerContext)
        }.build()
        PlayerManager.getInstance().play(playRequest)
    }
}
