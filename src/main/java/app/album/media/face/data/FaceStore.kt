package app.album.media.face.data

import app.AppContext
import com.kwai.mv.album.media.face.db.FaceImageDatabase

/**
 * The images the face scan found faces in (the face database). Its calls read the database, so
 * they run off the main thread.
 */
object FaceStore {
    @JvmStatic
    fun count(): Int = FaceImageDatabase.get(AppContext.get()).imageDao().countFaces()

    @JvmStatic
    fun facePaths(): List<String> = FaceImageDatabase.get(AppContext.get()).imageDao().facePaths()
}
