package app.storage.mmkv

import android.content.Context
import com.tencent.mmkv.MMKV
import com.getkeepsafe.relinker.ReLinker

/**
 * Loads each native library through ReLinker with the held context.
 */
class MmkvMigrator(private val context: Context) : MMKV.LibLoader {
  override fun loadLibrary(libName: String) {
    ReLinker.loadLibrary(context, libName)
  }
}
