package mv.app.core.feed;

/** Whether the video [id] is liked, and its like count. */
public class LikeState {
    public long id;
    public boolean liked;
    public int count;
}
