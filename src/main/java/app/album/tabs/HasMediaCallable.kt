package app.album.tabs

import app.album.media.face.data.FaceStore
import java.util.concurrent.Callable

/**
 * True once FaceStore holds at least one entry. It is meant to run off the main thread.
 */
internal object HasMediaCallable : Callable<Boolean> {
    override fun call(): Boolean {
        return FaceStore.count() > 0
    }
}
