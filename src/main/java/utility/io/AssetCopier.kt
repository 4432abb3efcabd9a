package utility.io

import app.AppContext
import java.io.File

/** Copies a file from the app's assets to a file on disk, creating its folder. */
object AssetCopier {
    @JvmStatic
    val instance: AssetCopier
        get() = this

    @JvmStatic
    fun copy(assetPath: String, dest: File) {
        dest.parentFile?.mkdirs()
        AppContext.get().assets.open(assetPath).use { input ->
            dest.outputStream().use { input.copyTo(it) }
        }
    }
}
