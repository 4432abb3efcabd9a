/*
 * Posted for each listed video whose status a LikeStatusEvent just set.
 */
package app.video.share.presenter

import app.model.VideoModel

class ShareWelcomeEvent(video: VideoModel)
