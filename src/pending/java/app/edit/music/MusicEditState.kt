package app.edit.music

import com.kwai.mv.lyric.Lyric
import com.braderia.gifshow.bean.Music

class MusicEditState {
    var music: Music? = null
    var lyric: Lyric? = null
    var startTime: Long = 0L
    var endTime = -1L
    var lastPosition = 0L
    /**
     * A plain field: Java callers read and write it directly.
     */
    @JvmField
    var editing = false
    fun setEditing(d: Boolean) {
        editing = d
    }
}
