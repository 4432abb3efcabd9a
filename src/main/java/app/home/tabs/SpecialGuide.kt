/*
 * Decides whether a guide promoting another app should appear, and opens that app or a way to get
 * it. The config is read from ConfigStore when the object initializes, with a default
 * SpecialGuideConfig when none is stored. The shown flag lives only in memory and is set by
 * callers through setGuideShown.
 */
package app.home.tabs

import android.net.Uri
import android.content.Intent
import android.text.format.DateUtils
import app.AppContext
import app.template.guide.SpecialGuidePrefs
import app.util.ConfigStore
import app.util.android.MarketUtils
import app.util.android.PackageUtils
import com.braderia.gifshow.bean.SpecialGuideConfig
import java.util.concurrent.TimeUnit

object SpecialGuide {

    /** The form the home presenters read it by. */
    val instance: SpecialGuide get() = this

    private val config = ConfigStore.getSpecialGuideConfig() ?: SpecialGuideConfig()
    private var isGuideShown = false

    fun setGuideShown(isShown: Boolean) {
        isGuideShown = isShown
    }

    fun getConfig(): SpecialGuideConfig {
        return config
    }

    fun isGuideShown(): Boolean {
        return isGuideShown
    }

    fun openGuideTarget() {
        if (!config.isValid()) return
        val applicationContext = AppContext.application
        val packageName = config.packageName!!
        if (PackageUtils.isPackageInstalled(packageName)) {
            try {
                val pm = applicationContext.packageManager
                val intent = pm.getLaunchIntentForPackage(config.packageName!!)
                if (intent != null) {
                    // NEW_TASK is needed because the activity is started from the application
                    // context, not from an activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    applicationContext.startActivity(intent)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            // With jumpType 0 the app store page for the package opens; any other value opens
            // downloadUrl in a viewer.
            if (config.jumpType == 0) {
                MarketUtils.openMarket(applicationContext, config.packageName!!)
            } else {
                try {
                    val uri = Uri.parse(config.downloadUrl)
                    val intent = Intent(Intent.ACTION_VIEW, uri)
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    applicationContext.startActivity(intent)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    fun shouldShowGuide(): Boolean {
        if (!config.enable) {
            return false
        }
        if (!config.isValid()) {
            return false
        }
        val currentTime = System.currentTimeMillis()
        val passTime = currentTime - SpecialGuidePrefs.getSpecialGuideLastShownTime()
        val passTimeInHour = TimeUnit.MILLISECONDS.toHours(passTime)
        val intervalHour = config.intervalHour
        // 配置了间隔小时数时按小时判断，否则按自然日判断
        val showTimeInterval = if (intervalHour != null) {
            passTimeInHour < intervalHour
        } else {
            DateUtils.isToday(SpecialGuidePrefs.getSpecialGuideLastShownTime())
        }
        if (showTimeInterval) {
            return false
        }
        return true
    }
}
