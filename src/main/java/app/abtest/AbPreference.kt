/*
 * Persists the switch map as one JSON string under key ab in a key-value store named ab_config. It
 * also copies an older JSON kept in a cache file into that store and then removes the file.
 */
package app.abtest

import android.content.SharedPreferences
import android.util.Log
import app.AppContext
import app.storage.KvStorage
import com.tencent.bugly.crashreport.CrashReport
import common.io.FileHelper
import java.io.File

object AbPreference {

    private val configFile = File(AppContext.get().cacheDir, "ab_config")

    private val mPreference: SharedPreferences by lazy {
        KvStorage.open("ab_config")
    }

    fun save(json: String) {
        if (json.isNotEmpty()) {
            // commit writes synchronously; empty strings are never stored, so an empty loadJson
            // result means nothing has been saved.
            mPreference.edit().putString("ab", json).commit()
        }
    }

    fun loadJson(): String {
        return mPreference.getString("ab", "")!!
    }

    // Moves the legacy cache file into preferences, then deletes the file
    fun migrateOldFile() {
        if (!configFile.exists()) return
        Log.i("AbPreference", "old ab config exist")
        // Copies the file only while the store is still empty, so JSON saved more recently is
        // never overwritten.
        if (loadJson().isEmpty()) {
            try {
                Log.i("AbPreference", "new ab config is empty, try to compat")
                val json = FileHelper.readText(configFile)
                save(json)
                Log.i("AbPreference", "compat ab config success")
            } catch (t: Exception) {
                t.printStackTrace()
                val exception = IllegalStateException("compat old ab config error ${t.message}")
                try {
                    CrashReport.postCatchedException(exception)
                } catch (t2: Throwable) {
                    t2.printStackTrace()
                }
            }
        }
        // Runs whether the copy succeeded, failed or was skipped.
        FileHelper.delete(configFile)
        Log.i("AbPreference", "delete old ab config")
    }
}
