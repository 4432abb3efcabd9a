/*
 * Posted for each listed video whose forward count a ShareStateEvent just updated.
 */
package app.video.share.presenter

import app.model.VideoModel

class VideoRemoveEvent(val video: VideoModel)
