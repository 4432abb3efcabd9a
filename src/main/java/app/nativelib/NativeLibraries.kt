package app.nativelib

import app.AppContext
import com.getkeepsafe.relinker.ReLinker

/**
 * Loads the app's native libraries by name (without "lib" and ".so"), through ReLinker so that a
 * library the installer failed to unpack is extracted from the APK again.
 */
object NativeLibraries {

    @JvmStatic
    fun load(libName: String) {
        ReLinker.loadLibrary(AppContext.get(), libName)
    }
}
