package mv.app.core.feed.like;

import mv.app.core.feed.LikeState;

/** Posted when the video of [likeState] was liked or unliked. */
public class LikeStateEvent {
    public final LikeState likeState;
    public final boolean liked;

    public LikeStateEvent(LikeState likeState, boolean liked) {
        this.likeState = likeState;
        this.liked = liked;
    }
}
