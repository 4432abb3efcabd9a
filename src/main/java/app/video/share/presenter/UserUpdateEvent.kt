/*
 * Posted for each listed video whose template favorite flag was just set.
 */
package app.video.share.presenter

import app.model.VideoModel

class UserUpdateEvent(val user: VideoModel)
