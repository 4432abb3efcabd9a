package utility.io

import app.AppContext
import java.io.File

/** Copies a file from the app's assets to a file on disk, creating its folder, or reads it as text. */
object AssetCopier {
    @JvmStatic
    val instance: AssetCopier
        get() = this

    /** The same helpers, as callers that write `AssetUtils.helper.readText(...)` reach them. */
    val helper: AssetCopier
        get() = this

    /** The asset's content as UTF-8 text. */
    @JvmStatic
    fun readText(assetPath: String): String =
        AppContext.get().assets.open(assetPath).use { it.readBytes().toString(Charsets.UTF_8) }

    @JvmStatic
    fun copy(assetPath: String, dest: File) {
        dest.parentFile?.mkdirs()
        AppContext.get().assets.open(assetPath).use { input ->
            dest.outputStream().use { input.copyTo(it) }
        }
    }
}
