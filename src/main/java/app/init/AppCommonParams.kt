package app.init

import android.os.Build
import app.AppConfig
import app.AppEnv
import com.kwai.middleware.azeroth.AzerothCommonParams
import java.util.Locale

/**
 * The device and app values the Azeroth middleware hands on with each request (the ad config's
 * query, the ad SDK's default init config), in the forms the web layer's common parameters use.
 */
object AppCommonParams : AzerothCommonParams {
    override fun getDeviceId(): String = AppEnv.getDeviceId()

    override fun getLanguage(): String = Locale.getDefault().language

    override fun getManufacturerAndModel(): String = Build.MANUFACTURER + "(" + Build.MODEL + ")"

    override fun getSysRelease(): String = "ANDROID_" + Build.VERSION.RELEASE

    override fun getVersion(): String = AppConfig.VERSION_NAME

    override fun getAppVersion(): String = AppEnv.getAppVersion()

    override fun getChannel(): String = ""

    override fun getCountryIso(): String = Locale.getDefault().country

    override fun isTestEnv(): Boolean = AppConfig.isDebug
}
