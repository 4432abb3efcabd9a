package app.cache.effect.asset

import app.storage.AppDirs
import java.io.File

/** Where the text effects read their assets (fonts): the template font folder. */
object EffectAssetDirs {
    @JvmStatic
    fun getAssetDir(): File = AppDirs.getTemplateFontDir()
}
