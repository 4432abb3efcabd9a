package app.watermark.event;

/** The watermark already selected was tapped again: its text is to be edited. */
public class SelectedWatermarkClickEvent {
}
