package com.app.mv.music.data

import app.mv.util.Analytics
import com.braderia.gifshow.bean.Music

/** Events of the music list rows: an action (favourite, delete) on one music, in a category of a page. */
object MusicReporter {

    /** [music]'s relation (1 or 2 collected) is logged as the row showed it when the action was taken. */
    @JvmStatic
    fun reportMusicAction(music: Music, categoryId: Long, page: String?) {
        Analytics.logEvent("Click", "MusicAction", linkedMapOf(
            "id" to music.mId,
            "name" to music.mName,
            "categoryId" to categoryId,
            "page" to page,
            "relation" to music.mRelation
        ))
    }
}
