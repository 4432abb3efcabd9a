package app.base.mv.edit.watermark.event

/** The watermark was taken off the video; the editor drops it for good. */
class WatermarkRemovedEvent
