/*
 * Holds export quality parameter groups keyed by index, stores them as JSON in the app cache
 * directory, and picks the active group using the experiment config. First use of the object
 * starts a background load of the file. saveConfig writes new groups and reloads them on a
 * background thread. Map reads and writes lock qualityGroups, while whole save-and-reload
 * sequences lock the manager object itself, so a load never interleaves with a save.
 */
package app.export.quality

import android.annotation.SuppressLint
import com.braderia.gifshow.bean.ExportQualityConfig
import com.braderia.gifshow.bean.ExportQualityGroup
import com.braderia.gifshow.bean.ExportParams
import com.braderia.gifshow.bean.defaultHighQualityExportParams
import com.braderia.gifshow.bean.defaultLowQualityExportParams
import com.braderia.gifshow.bean.defaultMiddleQualityExportParams
import app.AppContext
import app.GsonHolder
import app.experiment.ExperimentConfig
import app.net.retrofit.RxSchedulers
import app.util.SettingsStore
import com.google.gson.reflect.TypeToken
import com.google.gson.Gson
import java.io.File
import java.io.IOException
import org.apache.commons.io.FileUtils

object QualityConfigManager {
    val configFile: File
    @SuppressLint("UseSparseArrays")
    val qualityGroups: HashMap<Int, ExportQualityGroup>

    /**
     * Null when no group exists for the current index, including before the first background load
     * finishes; the params getters then fall back to the built-in defaults.
     */
    val currentGroup: ExportQualityGroup?
        get() {
            val index = qualityIndex
            return synchronized(qualityGroups) { qualityGroups[index] }
        }

    val qualityIndex: Int
        get() = ExperimentConfig.instance.exportQualityIndex()

    /**
     * Maps the last saved export size setting to a name: 1, 2 and 3 give the three levels, and any
     * other value is treated like 1.
     */
    val qualityName: String
        get() {
            val quality = SettingsStore.getLastExportSize()
            return if (quality == 1) {
                "heightQuality"
            } else if (quality == 2) {
                "middleQuality"
            } else if (quality == 3) {
                "lowQuality"
            } else {
                "heightQuality"
            }
        }

    val highQualityParams: ExportParams
        get() {
            return currentGroup?.mHighQuality ?: defaultHighQualityExportParams
        }

    val lowQualityParams: ExportParams
        get() {
            return currentGroup?.mLowQuality ?: defaultLowQualityExportParams
        }

    val middleQualityParams: ExportParams
        get() = currentGroup?.mMiddleQuality ?: defaultMiddleQualityExportParams

    init {
        qualityGroups = hashMapOf()
        configFile = File(AppContext.get().cacheDir, "export_quality_config")
        // Runs after both fields are assigned, because the loader reads configFile and fills
        // qualityGroups.
        RxSchedulers.execute(QualityConfigLoader)
    }

    fun saveConfig(config: ExportQualityConfig) {
        RxSchedulers.execute(Runnable {
            synchronized(QualityConfigManager) {
                // A config with null qualityConfigs writes an empty map, so the reload that
                // follows leaves no groups.
                saveGroups(config.qualityConfigs ?: emptyMap())
                loadFromFile()
            }
        })
        Gson().toJson(config)
    }

    fun loadFromFile() {
        // The map is cleared when the read fails, so an IOException leaves no groups and every
        // params getter returns its default.
        try {
            val jsonString = FileUtils.readFileToString(configFile)
            val groups = GsonHolder.gson.fromJson<Map<Int, ExportQualityGroup>>(jsonString, object : TypeToken<Map<Int, ExportQualityGroup>>() {}.type)
            synchronized(qualityGroups) {
                qualityGroups.clear()
                qualityGroups.putAll(groups)
            }
        } catch (exception: IOException) {
            synchronized(qualityGroups) {
                qualityGroups.clear()
            }
            exception.printStackTrace()
        }

    }

    fun saveGroups(groups: Map<Int, ExportQualityGroup>) {
        try {
            val json = GsonHolder.gson.toJson(groups)
            FileUtils.writeStringToFile(configFile, json)
        } catch (exception: IOException) {
            exception.printStackTrace()
        }

    }
}
