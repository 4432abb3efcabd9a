package app.ad.config

import android.app.Application
import android.os.Build
import ads.config.AdEnvironment
import app.AppConfig
import app.AppEnv
import app.ad.preload.AdPreloader
import app.feature.FeatureGate
import app.startup.AppInitModule
import app.util.ConfigStore
import xyz.fenverio.ad.KwaiAd
import xyz.fenverio.ad.common.InitializationConfig

class AdSdkInitializer : AppInitModule() {
    fun canInitSdk(): Boolean {
        // This is true on any API level above M, whatever the forced flag or server config says.
        return AppConfig.forceAds || ConfigStore.getCommercializationConfig().canInitSdk || Build.VERSION.SDK_INT > Build.VERSION_CODES.M
    }

    fun isAdEnabled(): Boolean {
        return FeatureGate.isEnabled()
    }

    override fun initialize(application: Application) {
        if (canInitSdk()) {
            val kwaiAppId = "YOUR_KWAI_APP_ID"
            val version = AppEnv.getAppVersion()
            val enabled = isAdEnabled()
            // The feature gate picks Debug when on and Online when off; the same gate is also
            // passed as the enabled flag.
            val env = if (isAdEnabled()) AdEnvironment.Debug else AdEnvironment.Online
            val config = InitializationConfig(kwaiAppId, version, enabled, env)
            KwaiAd.initialize(application, config, isAdEnabled())
        }
        // Runs whether or not the SDK was initialized. Passing fromCache as true means the stored
        // config applies even when canShowAd is false.
        val coldStartConfig = ConfigStore.getCommercializationConfig()
        ColdStartConfigApplier.applyColdStartConfig(coldStartConfig, true)
        AdPreloader.registerCallbacks(application)
    }

    // On the main thread, before AdConfigModule and the first activity: AdConfigManager reads the
    // SDK's app context and init config when it is made, and fetches on the app's coming to the front.
    override fun isAsync() = false
}
