package app.util2

import app.AppContext
import com.getkeepsafe.relinker.ReLinker

/** Loads a native library of the app, unpacking it from the APK again when the install lost it. */
object NativeLoader {
    @JvmStatic
    fun load(libName: String) {
        ReLinker.loadLibrary(AppContext.get(), libName)
    }
}
