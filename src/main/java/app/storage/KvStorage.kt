/*
 * Opens a named key-value store as SharedPreferences, backed by MMKV or by the platform
 * preferences file as storageType chooses. application and storageType must both be set before
 * open, or it throws UninitializedPropertyAccessException.
 */
package app.storage

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import com.tencent.mmkv.MMKV

object KvStorage {
  @SuppressLint("StaticFieldLeak")
  lateinit var application: Application

  lateinit var storageType: StorageType

  @JvmStatic
  fun open(name: String): SharedPreferences = when (storageType) {
    StorageType.MMKV -> {
      // Multi-process mode lets several processes of the app open the same store.
      val kv = MMKV.mmkvWithID(name, MMKV.MULTI_PROCESS_MODE)
      val pref = application.getSharedPreferences(name, Context.MODE_PRIVATE)
      // Copy the old SharedPreferences values into MMKV, then empty the old file
      kv.importFromSharedPreferences( pref)
      // Runs on every open; after the first, the old file is empty, so later imports add nothing.
      pref.edit().clear().apply()
      kv
    }
    StorageType.PREFERENCES -> {
      application.getSharedPreferences(name, Context.MODE_PRIVATE)
    }
  }
}
