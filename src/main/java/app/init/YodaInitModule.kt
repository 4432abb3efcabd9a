package app.init

import android.app.Application
import app.hybrid.manager.HybridManagerImpl
import app.hybrid.manager.StateHolder
import app.precache.WebPreCacheManager
import app.startup.AppInitModule
import com.kwai.yoda.BridgeInitConfig
import com.kwai.yoda.Yoda
import e.a.a0.interceptor.impl.BizInfoInterceptor
import e.a.a0.interceptor.impl.UrlParamsConfigInterceptor

/**
 * Starts the web stack: the bridge settings and the launch interceptors are in place on the main
 * thread before any web page opens; the request pre-cache store, the offline packages kept on disk and the server's package
 * and biz versions are then loaded in the background.
 */
class YodaInitModule : AppInitModule() {

    override fun isAsync(): Boolean = false

    override fun onCreate(application: Application) {
        Yoda.get().init(BridgeInitConfig())
        // A page opened by its biz id gets the biz config's URL, then that URL's launch options.
        StateHolder.resetState()
        StateHolder.sharedState.interceptors.addAll(listOf(BizInfoInterceptor(), UrlParamsConfigInterceptor()))
        executor.execute {
            WebPreCacheManager.getInstance().init(application)
            HybridManagerImpl.getInstance().refresh(null)
            HybridManagerImpl.getInstance().initAndCheck(null)
        }
    }
}
