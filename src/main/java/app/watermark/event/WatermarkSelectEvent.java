package app.watermark.event;

import com.braderia.gifshow.bean.WatermarkInfoModel;

/** A watermark was picked in the watermark list, at the list position given. */
public class WatermarkSelectEvent {
    public final WatermarkInfoModel model;
    public final int position;

    public WatermarkSelectEvent(WatermarkInfoModel model, int position) {
        this.model = model;
        this.position = position;
    }
}
