package app.storage.mmkv

import android.content.Context
import com.tencent.mmkv.MMKV
import com.getkeepsafe.relinker.ReLinker

/**
 * Forwards each mmapID callback to a_2.a with the held context.
 */
class MmkvMigrator(private val context: Context) : MMKV.LibLoader {
  override fun loadLibrary(mmapID: String) {
    ReLinker.loadLibrary(context, mmapID)
  }
}
