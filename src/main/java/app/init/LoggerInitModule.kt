/*
 * Installs a DeviceInfoProvider into LogRuntime on creation, synchronously because isAsync returns
 * false. The provider answers each field query by reading the current app, account, locale and
 * experiment state at call time. HeartbeatModule casts LogRuntime's app context back to this type.
 */
package app.init

import android.app.Application
import app.AppConfig
import app.AppContext
import app.AppEnv
import app.account.AccountManager
import app.experiment.ExperimentConfig
import app.flavor.AccountUtils
import app.feature.FeatureGate
import app.locale.LocaleManager
import app.log.upload.LogRuntime
import app.startup.AppInitModule
import app.util.SettingsStore
import org.json.JSONObject

/**
 * 日志模块初始化
 */
class LoggerInitModule : AppInitModule() {

    override fun onCreate(application: Application) {
        LogRuntime.setAppContext(DeviceInfoProvider())
    }

    class DeviceInfoProvider : LogRuntime.AppInfoProvider {
        /**
         * Builds a JSON object holding the login state and the locale string. Any exception is
         * printed and an empty string is returned.
         */
        override fun extra(): String {
            try {
                val extra = JSONObject()
                val accountManager = AccountManager.getInstance()
                extra.put("islogined", accountManager.isLogin())
                extra.put("locale", LocaleManager.currentLocale().toString())
                return extra.toString()
            } catch (e: Exception) {
                e.printStackTrace()
                return ""
            }
        }

        override fun context() = AppContext.context()

        override fun deviceId() = AppEnv.deviceId()

        override fun packageName() = AppConfig.APPLICATION_ID

        override fun currentPage(): String? {
            val activity = AppContext.activity()
            // Returns the fully qualified class name of the current activity, or an empty string
            // when there is none.
            return if (activity != null) activity.javaClass.name else ""
        }

        override fun versionCode() = AppConfig.VERSION_CODE

        override fun versionName() = AppConfig.VERSION_NAME

        /**
         * Returns the stored user id converted to its string form.
         */
        override fun userId() = SettingsStore.getUserId().toString()

        override fun referrer() = null

        override fun location() = null

        override fun channel() = AccountUtils.channel()

        override fun locale() = LocaleManager.currentLocale()

        override fun isDebug() = FeatureGate.isDebug()

        override fun abTag() = ExperimentConfig.abTag()
    }

    override fun isAsync() = false
}
