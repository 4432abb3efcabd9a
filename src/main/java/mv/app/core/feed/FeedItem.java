/*
 * Wraps a video for the feed list and, at creation, copies its liked flag and counts into two
 * holders: the nested Counter, and a LikeState keyed by the same video id. These are copies of
 * primitive values, so later changes to the video's stat do not reach them and must be written to
 * them directly. id() gives the numeric id in string form for the Trackable interface.
 */
package mv.app.core.feed;

import app.exposure.Trackable;
import app.model.VideoModel;

/** A video of the old staggered feed screen (FeedActivity), with its counters as the screen shows them. */
public class FeedItem implements Trackable {
    public long id;
    public VideoModel video;
    public final Counter counter = new Counter();
    public LikeState likeState = new LikeState();
    public boolean selected;
    public int selectedCount;

    /**
     * Both holders start from the same stat values: a liked video with 12 likes gives counter
     * likeCount 12 and likeState count 12, both liked.
     */
    public static FeedItem of(VideoModel video) {
        FeedItem item = new FeedItem();
        item.id = video.videoId;
        item.video = video;
        item.counter.setLiked(video.stat.isLiked());
        item.counter.setLikeCount(video.stat.getLikedCount());
        item.counter.setCommentCount(video.stat.getCommentCount());
        item.likeState.id = video.videoId;
        item.likeState.liked = video.stat.isLiked();
        item.likeState.count = video.stat.getLikedCount();
        return item;
    }

    @Override
    public String id() {
        return String.valueOf(id);
    }

    /** The like and comment counts of an item. */
    public static class Counter {
        private boolean liked;
        private int likeCount;
        private int commentCount;

        public boolean isLiked() {
            return liked;
        }

        public void setLiked(boolean liked) {
            this.liked = liked;
        }

        public int getLikeCount() {
            return likeCount;
        }

        public void setLikeCount(int likeCount) {
            this.likeCount = likeCount;
        }

        public int getCommentCount() {
            return commentCount;
        }

        public void setCommentCount(int commentCount) {
            this.commentCount = commentCount;
        }
    }
}
