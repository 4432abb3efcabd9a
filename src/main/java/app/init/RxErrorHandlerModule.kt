/*
 * Installs a global RxJava error handler on creation, synchronously because isAsync returns false.
 * Errors that reach RxJavaPlugins, such as those from subscribe calls without an error consumer,
 * are logged there instead of being rethrown. Debug builds print the full stack trace, and other
 * builds log only the message as a warning.
 */
package app.init

import android.app.Application
import android.util.Log
import app.feature.FeatureGate
import app.startup.AppInitModule
import io.reactivex.functions.Consumer
import io.reactivex.plugins.RxJavaPlugins

/**
 * RxJava 错误处理器
 */
class RxErrorHandlerModule : AppInitModule() {

    override fun onCreate(application: Application) {
        RxJavaPlugins.setErrorHandler(ErrorLogger)
    }

    override fun isAsync() = false

    object ErrorLogger : Consumer<Throwable> {
        override fun accept(t: Throwable) {
            if (FeatureGate.isDebug()) {
                t.printStackTrace()
            } else {
                Log.w("RxJava", "error handler: " + t.message)
            }
        }
    }
}
