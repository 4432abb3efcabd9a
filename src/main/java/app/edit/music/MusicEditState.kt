package app.edit.music

import com.kwai.mv.lyric.Lyric
import com.braderia.gifshow.bean.Music

class MusicEditState {
    var music: Music? = null
    var lyric: Lyric? = null
    var startTime: Long = 0L
    var endTime = -1L
    var lastPosition = 0L
    /** The face-magic effect's music id; it shares the field with [endTime]. */
    var musicId: Long
        get() = endTime
        set(value) { endTime = value }
    var musicStartTime: Long
        get() = startTime
        set(value) { startTime = value }
    /** Where the effect's music stops (ms); 0 plays it to its end. */
    var musicEndTime = 0L
    /**
     * A plain field: Java callers read and write it directly.
     */
    @JvmField
    var editing = false
    fun setEditing(editing: Boolean) {
        this.editing = editing
    }
    /** The names the shoot toolbar reads [editing] and [startTime] under, for the editor's params. */
    var audioEnabled: Boolean
        get() = editing
        set(value) { editing = value }
    var createTime: Long
        get() = startTime
        set(value) { startTime = value }
}
