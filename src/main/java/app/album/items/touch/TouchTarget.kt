package app.album.items.touch

import android.view.MotionEvent

/**
 * A view part that watches every touch of the album screen (AlbumActivity hands each one on).
 */
interface TouchTarget {
    fun onTouch(event: MotionEvent)
}
