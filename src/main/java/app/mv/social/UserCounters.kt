/*
 * Serializable like, comment, share and play counters read by Gson; commentCount is read-only in
 * Kotlin, but Gson still sets it by reflection.
 */
package app.mv.social

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class UserCounters : Serializable {
    @SerializedName("liked")
    var isLiked: Boolean = false

    @SerializedName("likedCount")
    var likedCount: Int = 0

    @SerializedName("commentCount")
    val commentCount: Int = 0

    @SerializedName("sharedWhatsppCount")
    var shareCount: Int = 0

    @SerializedName("playCount")
    var playCount: Int = 0
}
