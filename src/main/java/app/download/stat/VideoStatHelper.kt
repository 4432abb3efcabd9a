/*
 * Builds one analytics "Click" event per user action on a video, with the action name as the
 * second argument and a fixed parameter map. Every public method ends in log. Several pairs are
 * aliases that send the same action. The @JvmOverloads ones give Java callers a form that defaults
 * isSlideEnter to false.
 */
package app.download.stat

import app.model.VideoModel
import app.mv.util.Analytics
import app.mv.util.DetailConfig

/**
 * Logs what the user does to a video (like, follow its author, favourite it or its template, open
 * a chat with the author): a "Click" event with the video's ids, the page it was shown on and
 * whether it was reached by sliding rather than opened directly.
 */
object VideoStatHelper {
    /**
     * A linked map keeps the keys in the order written. authorId is null when the video has no
     * user, and source is null when no detail is passed.
     */
    @JvmStatic
    fun params(video: VideoModel, detail: DetailConfig?, isSlideEnter: Boolean): Map<String, Any?> =
        linkedMapOf(
            "feedId" to video.feedId,
            "videoId" to video.videoId,
            "templateId" to video.templateId,
            "llsid" to video.llsId,
            "authorId" to video.user?.id,
            "source" to detail?.name,
            "isSlideEnter" to isSlideEnter
        )

    /**
     * The detail is nullable here only so logImClick can pass none; every other caller passes a
     * DetailConfig.
     */
    private fun log(action: String, video: VideoModel, detail: DetailConfig?, isSlideEnter: Boolean) =
        Analytics.logEvent("Click", action, params(video, detail, isSlideEnter))

    @JvmStatic
    fun likeStat(video: VideoModel, detail: DetailConfig, isSlideEnter: Boolean) = log("LikeVideo", video, detail, isSlideEnter)

    @JvmStatic
    fun cancelLikeStat(video: VideoModel, detail: DetailConfig, isSlideEnter: Boolean) = log("CancelLikeVideo", video, detail, isSlideEnter)

    /**
     * Sends the same "LikeVideo" event as likeStat, and reportLike does too.
     */
    @JvmStatic
    @JvmOverloads
    fun logLike(video: VideoModel, detail: DetailConfig, isSlideEnter: Boolean = false) = likeStat(video, detail, isSlideEnter)

    @JvmStatic
    @JvmOverloads
    fun logUnlike(video: VideoModel, detail: DetailConfig, isSlideEnter: Boolean = false) = cancelLikeStat(video, detail, isSlideEnter)

    @JvmStatic
    @JvmOverloads
    fun reportLike(video: VideoModel, detail: DetailConfig, isSlideEnter: Boolean = false) = likeStat(video, detail, isSlideEnter)

    @JvmStatic
    @JvmOverloads
    fun reportUnlike(video: VideoModel, detail: DetailConfig, isSlideEnter: Boolean = false) = cancelLikeStat(video, detail, isSlideEnter)

    @JvmStatic
    fun reportFollow(video: VideoModel, detail: DetailConfig, isSlideEnter: Boolean) = log("FollowAuthor", video, detail, isSlideEnter)

    @JvmStatic
    fun favoriteStat(video: VideoModel, detail: DetailConfig, isSlideEnter: Boolean) = log("FavoriteVideo", video, detail, isSlideEnter)

    @JvmStatic
    fun cancelFavoriteStat(video: VideoModel, detail: DetailConfig, isSlideEnter: Boolean) = log("CancelFavoriteVideo", video, detail, isSlideEnter)

    @JvmStatic
    fun addTemplateFavorite(video: VideoModel, detail: DetailConfig, isSlideEnter: Boolean) = log("AddTemplateFavorite", video, detail, isSlideEnter)

    @JvmStatic
    fun removeTemplateFavorite(video: VideoModel, detail: DetailConfig, isSlideEnter: Boolean) = log("RemoveTemplateFavorite", video, detail, isSlideEnter)

    /**
     * Sends no page, so source is null, and isSlideEnter is always false for this action.
     */
    @JvmStatic
    fun logImClick(video: VideoModel) = log("ClickIm", video, null, false)

    /**
     * Sends the same "ClickIm" event as logImClick.
     */
    @JvmStatic
    fun reportImOpen(video: VideoModel) = logImClick(video)
}
