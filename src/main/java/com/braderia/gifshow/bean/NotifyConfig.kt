package com.braderia.gifshow.bean

import com.google.gson.annotations.SerializedName

/**
 * The notice or update prompt of a cold start: [action] 1 asks for an update, 2 forces one, any
 * other value shows [message] only; an update is offered when [versionCode] is newer than the app.
 */
class NotifyConfig {
    @SerializedName("action")
    var action: Int = 0

    @SerializedName("versionCode")
    var versionCode: Int = 0

    @SerializedName("message")
    var message: String? = null
}
