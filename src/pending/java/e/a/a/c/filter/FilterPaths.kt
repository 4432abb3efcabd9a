package e.a.a.c.filter

import app.storage.AppDirs
import java.io.File

/**
 * Where the editor's filters live on disk: one folder per filter under the app's "filter" folder,
 * named by the filter's folder name (an edit project's ownerId names the filter it uses). Files
 * lying loose in that folder are download leftovers (archives, partial ".tmp" files), which
 * [cleanUp] removes; unpacked filter folders stay.
 */
object FilterPaths {

    /** The object itself, as MediaCleanupInit names it. */
    @JvmStatic
    val instance: FilterPaths
        get() = this

    /** Maps a filter's folder name to its folder (Java callers: `FilterPaths.pathMapper.map(name)`). */
    fun interface PathMapper {
        fun map(name: String?): File
    }

    @JvmField
    val pathMapper = PathMapper { filterDir(it) }

    /** The folder all filters are unpacked into. */
    @JvmStatic
    val rootDir: File
        get() = File(AppDirs.getRootDir(), "filter")

    /** The folder of one filter; the root folder itself for a null or empty name. */
    @JvmStatic
    fun filterDir(name: String?): File = if (name.isNullOrEmpty()) rootDir else File(rootDir, name)

    @JvmStatic
    fun getFilterDir(name: String?): File = filterDir(name)

    /** Deletes the loose files of the filter folder; the filter folders themselves are kept. */
    fun cleanUp() {
        rootDir.listFiles()?.forEach { file ->
            if (file.isFile) {
                file.delete()
            }
        }
    }
}
