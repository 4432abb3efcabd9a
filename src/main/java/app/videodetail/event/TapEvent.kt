package app.videodetail.event

import app.model.VideoModel

/**
 * A tap on a stream cell's touch layer, posted on the cell's stream bus: [type] 1 for a single
 * tap, 2 for a double tap, 3 for more; [x], [y] where the finger went up, in the layer's pixels.
 */
class TapEvent(val model: VideoModel, val type: Int, val x: Int, val y: Int)
