/*
 * Plays the bound video through the context's player manager, which must be a VideoPlayer. Each
 * bind builds a PlayerRequest keyed by the video id with the video URL, attaching the item model
 * and a PlayerContext holding the video as extras. Destroy releases the player, and a size change
 * reported by the player replays the bound video, or releases the player when no FeedItemModel is
 * bound.
 */
package app.detail.presenter

import app.detail.context.DetailContext
import app.feed.FeedItemModel
import app.player.PlayerRequest
import app.player.VideoPlayer
import app.player.PlayerContext
import app.model.VideoModel
import app.player.listener.PlayerListener

open class PlayerPresenter : BaseDetailPresenter() {

    fun playVideo(video: VideoModel) {
        val playerContext = PlayerContext().apply { model = video }
        val builder = PlayerRequest.Builder(video.videoId.toString(), video.videoUrl)
        builder.url = video.videoUrl
        builder.extras["data"] = mModel
        builder.extras["key_player_context"] = playerContext
        val request = builder.build()
        (getPlayerManager() as VideoPlayer).play(request)
    }

    override fun onBind(model: FeedItemModel, context: DetailContext) {
        super.onBind(model, context)
        // Every bind, a rebind with a new album included, starts playback from a fresh request.
        playVideo(model.videoModel!!)
    }

    /**
     * Releasing requires the player manager to be a VideoPlayer, or the cast throws.
     */
    override fun onDestroy() {
        super.onDestroy()
        (getPlayerManager() as VideoPlayer).release()
    }

    override fun createController(): PlayerListener {
        return object : PlayerListener {
            override fun onSizeChanged(width: Int, height: Int) {
                super.onSizeChanged(width, height)
                // replay the bound video, or release the player when nothing is bound
                when (val obj = this@PlayerPresenter.mModel) {
                    is FeedItemModel -> playVideo(obj.videoModel!!)
                    else -> this@PlayerPresenter.mPlayerManager?.let { (it as VideoPlayer).release() }
                }
            }
        }
    }
}
