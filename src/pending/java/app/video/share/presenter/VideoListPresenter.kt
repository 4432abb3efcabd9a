/*
 * Keeps the videos a list presenter holds in step with like, share, follow, visit and template
 * favorite events. The interface declares one main-thread onEvent for each event type.
 * VideoEventHandlers holds matching helpers that take the presenter explicitly and scan
 * getVideos() for every video matching the event's video id, user id or template id. Each helper
 * changes the matching video and posts a follow-up event for it. register binds a presenter to the
 * default EventBus, and unregister releases it.
 */
package app.video.share.presenter

import app.edit.model.TemplateSelection
import app.feed.event.VideoVisitedEvent
import app.model.VideoModel
import app.mv.util.MvUtils
import app.user.change.FollowChangedEvent
import app.user.change.UserStateChangedEvent
import app.user.event.FollowStateEvent
import app.user.event.UserStateEvent
import app.video.share.event.LikeStateEvent
import app.video.share.event.LikeStatusEvent
import app.video.share.event.ShareStateEvent
import app.video.share.event.VideoIdEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

interface VideoListPresenter {

    /**
     * The list every handler scans; the events are applied by changing the models in it.
     */
    fun getVideos(): List<VideoModel>

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: UserStateEvent)

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: FollowStateEvent)

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: TemplateSelection)

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: VideoIdEvent)

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: LikeStatusEvent)

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: LikeStateEvent)

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ShareStateEvent)

    object VideoEventHandlers {

        @JvmStatic
        fun register(presenter: VideoListPresenter) {
            // Events posted before this call are not delivered to the presenter.
            EventBus.getDefault().register(presenter)
        }

        @JvmStatic
        fun unregister(presenter: VideoListPresenter) {
            EventBus.getDefault().unregister(presenter)
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        @JvmStatic
        fun onEvent(presenter: VideoListPresenter, event: VideoIdEvent) {
            val videoId = event.videoId

            // Every video with the same id is updated and gets its own VideoVisitedEvent, so
            // duplicates in the list each post one.
            presenter.getVideos().forEach {
                if (it.videoId == videoId) {
                    it.unvisitedServerVideo = false
                    EventBus.getDefault().post(VideoVisitedEvent(it))
                }
            }
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        @JvmStatic
        fun onEvent(presenter: VideoListPresenter, event: LikeStatusEvent) {
            val videoId = event.videoId

            presenter.getVideos().forEach {
                if (it.videoId == videoId) {
                    // status is stored as a number: liked gives 2, not liked gives 0.
                    it.status = if (event.liked) 2 else 0
                    EventBus.getDefault().post(ShareWelcomeEvent(it))
                }
            }
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        @JvmStatic
        fun onEvent(presenter: VideoListPresenter, event: UserStateEvent) {
            val user = event.user

            presenter.getVideos().forEach {
                if (it.user.id == user.id) {
                    // Every video by this user takes the new followed flag, and one
                    // UserStateChangedEvent is posted per matching video, not per user.
                    it.user.setFollowed(event.state)
                    EventBus.getDefault().post(UserStateChangedEvent(it.user))
                }
            }
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        @JvmStatic
        fun onEvent(presenter: VideoListPresenter, event: ShareStateEvent) {
            val video = event.video

            presenter.getVideos().forEach {
                if (it.videoId == video.videoId) {
                    // The shared flag goes to MvUtils.updateForwardCount as it is, so both the
                    // first true event and a later false one after a failed request reach each
                    // matching video.
                    MvUtils.updateForwardCount(it, event.shared)
                    EventBus.getDefault().post(VideoRemoveEvent(it))
                }
            }
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        @JvmStatic
        fun onEvent(presenter: VideoListPresenter, event: FollowStateEvent) {
            val user = event.user

            presenter.getVideos().forEach {
                if (it.user.id == user.id) {
                    // setFollowState runs for both states, while setFollowed(true) is added only
                    // when following; an unfollow relies on setFollowState alone.
                    MvUtils.setFollowState(it.user, event.state)
                    if (event.state) {
                        it.user.setFollowed(true)
                    }
                    EventBus.getDefault().post(FollowChangedEvent(it.user))
                }
            }
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        @JvmStatic
        fun onEvent(presenter: VideoListPresenter, event: LikeStateEvent) {
            val video = event.video

            presenter.getVideos().forEach {
                if (it.videoId == video.videoId) {
                    // Both the early event from LikeToggle and the one a failure handler posts
                    // back pass through here and apply their liked flag.
                    MvUtils.updateLikeState(it, event.liked)
                    EventBus.getDefault().post(VideoUpdateEvent(it))
                }
            }
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        @JvmStatic
        fun onEvent(presenter: VideoListPresenter, event: TemplateSelection) {
            val templateId = event.templateId

            presenter.getVideos().forEach {
                // A null template id matches nothing, so the list is still scanned but no video
                // changes and no event is posted.
                if (templateId != null && it.templateId == templateId) {
                    MvUtils.setTemplateFavorite(it, event.enabled)
                    EventBus.getDefault().post(UserUpdateEvent(it))
                }
            }
        }
    }
}
