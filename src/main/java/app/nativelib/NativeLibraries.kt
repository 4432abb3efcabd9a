package app.nativelib

import android.util.Log
import app.AppContext
import com.getkeepsafe.relinker.ReLinker

/**
 * Loads the app's native libraries by name (without "lib" and ".so"), through ReLinker so that a
 * library the installer failed to unpack is extracted from the APK again. The libraries belong to
 * the media SDKs, which are stand-ins in this build (stubs/java) and ship none: a library that is
 * not in the APK is logged and skipped.
 */
object NativeLibraries {

    @JvmStatic
    fun load(libName: String) {
        try {
            ReLinker.loadLibrary(AppContext.get(), libName)
        } catch (e: UnsatisfiedLinkError) {
            Log.w("NativeLibraries", "no native library $libName", e)
        } catch (e: RuntimeException) {
            Log.w("NativeLibraries", "no native library $libName", e)
        }
    }
}
