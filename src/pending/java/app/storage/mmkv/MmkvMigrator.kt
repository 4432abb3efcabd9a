package app.storage.mmkv

import android.content.Context
import com.tencent.mmkv.MMKV
import e0.w.a.a_2

/**
 * Forwards each mmapID callback to a_2.a with the held context.
 */
class MmkvMigrator(private val context: Context) : MMKV.a {
  override fun a(mmapID: String) {
    a_2.a(context, mmapID)
  }
}
