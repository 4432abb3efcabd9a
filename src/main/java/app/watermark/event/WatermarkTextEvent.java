package app.watermark.event;

/** The user's watermark text was entered; the selected watermark takes it. */
public class WatermarkTextEvent {
    public final String text;

    public WatermarkTextEvent(String text) {
        this.text = text;
    }
}
