/*
 * Sets up core services at startup. onAttach hands NetworkConfig the base context, the API client
 * and JSON converter factories and the shared Gson before onCreate runs. onCreate then installs
 * Stetho, records the Application in AppContext and AppHolder, and initializes the ad middleware
 * with AppCommonParams. isAsync returns false, so the module runs synchronously.
 */
package app.init

import android.app.Application
import android.content.Context
import app.AppContext
import app.AppHolder
import app.GsonHolder
import app.net.ApiClientFactory
import app.net.NetworkConfig
import app.net.json.JsonConverterFactory
import app.startup.AppInitModule
import com.facebook.stetho.Stetho
import com.kwai.middleware.azeroth.Azeroth

/**
 * 核心初始化模块
 */
class CoreInitModule : AppInitModule() {

    override fun onAttach(base: Context) {
        NetworkConfig.init(
            base,
            ApiClientFactory,
            JsonConverterFactory,
            GsonHolder.gson()
        )
    }

    override fun onCreate(application: Application) {
        // Stetho
        Stetho.initializeWithDefaults(application)

        // ApplicationContext
        AppContext.setApplication(application)
        AppHolder.init(application)
        // The common parameters the ad SDK's config request sends
        Azeroth.get().init(AppCommonParams)
    }

    override fun isAsync() = false
}
