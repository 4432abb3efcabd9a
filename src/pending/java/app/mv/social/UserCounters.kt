package app.mv.social

import e.l.f.d0.c
import java.io.Serializable

/**
 * shareCount is keyed "sharedWhatsppCount". commentCount is the only val, so Kotlin code cannot
 * reassign it.
 */
class UserCounters : Serializable {
    @c("liked")
    var isLiked: Boolean = false

    @c("likedCount")
    var likedCount: Int = 0

    @c("commentCount")
    val commentCount: Int = 0

    @c("sharedWhatsppCount")
    var shareCount: Int = 0
}
