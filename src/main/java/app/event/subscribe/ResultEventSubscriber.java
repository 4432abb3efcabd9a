package app.event.subscribe;

import io.reactivex.functions.Consumer;

import app.edit.model.IdNamePair;
import app.net.model.ActionResponse;
import org.greenrobot.eventbus.EventBus;

/**
 * Ignores the response contents and, for each item, sends an IdNamePair built from the video id
 * and description given at construction.
 */
public class ResultEventSubscriber implements Consumer {

    public final long videoId;
    public final String description;

    public ResultEventSubscriber(EventMarker marker, long videoId, String description) {
        this.videoId = videoId;
        this.description = description;
    }

    @Override
    public void accept(Object entity) throws Exception {
        // The entity must be an ActionResponse. Any other type throws ClassCastException before
        // the event is sent.
        ActionResponse response = (ActionResponse) entity;
        EventBus.getDefault().post(new IdNamePair(videoId, description));
    }

}
