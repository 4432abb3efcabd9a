package app.videostream.event

/** Posted while a guide is on screen ([suppressed] true) and when it goes, so other guides wait their turn. */
class GuideSuppressEvent(val suppressed: Boolean)
