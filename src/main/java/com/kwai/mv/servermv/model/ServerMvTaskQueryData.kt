package com.kwai.mv.servermv.model

import app.model.VideoModel
import com.google.gson.annotations.SerializedName

/**
 * One server-made MV task as the task query returns it: its ids, type, state and cover, the users
 * it relates to, and the video model the feed shows for it.
 */
class ServerMvTaskQueryData {
    @SerializedName("taskId")
    var taskId: Long = 0

    @SerializedName("llsid")
    var llsId: Long = 0

    @SerializedName("taskType")
    var taskType: Int = -1

    @SerializedName("status")
    var status: Int = 0

    @SerializedName("source")
    var source: Int = 0

    @SerializedName("width")
    var width: Int = 0

    @SerializedName("height")
    var height: Int = 0

    @SerializedName("coverUrl")
    var coverUrl: String? = null

    @SerializedName("relateUsers")
    var relateUsers: List<RelateUser>? = null

    @SerializedName("video")
    var videoModel: VideoModel = VideoModel()

    /** A user the task relates to, with the picture it uses for them. */
    class RelateUser {
        @SerializedName("userType")
        var userType: Int = 0

        @SerializedName("resource")
        var resource: Resource? = null
    }

    class Resource {
        @SerializedName("url")
        var url: String? = null
    }
}
