package app.videostream.event

import app.model.VideoModel

/**
 * A tap on a detail page's touch layer, posted on the page's own bus: [action] 1 for a single tap,
 * 2 for a double tap, 3 for more; [x], [y] where the finger went up, in the layer's pixels.
 */
class TouchClickEvent(val id: VideoModel, val action: Int, val x: Int, val y: Int)
