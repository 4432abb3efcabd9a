package mv.app.core.listener;

import com.kwai.mv.activity.FeedActivity;
import com.kwai.mv.helper.DisplayUtils;

import app.mv.util.DetailConfig;
import mv.app.core.feed.FeedItem;

/** A tap on a video of the feed screen opens it in the video detail. */
public class AdapterListener {
    private final FeedActivity activity;

    public AdapterListener(FeedActivity activity) {
        this.activity = activity;
    }

    public void onItemClick(FeedItem item, int position) {
        DisplayUtils.openVideoDetail(activity, item.video, DetailConfig.FEED, 1);
    }
}
