package app.push.locator

import com.android.kwai.foundation.network.IRpcService
import com.xyz.library.push.core.XPush
import java.util.concurrent.ConcurrentHashMap

/** The push server's services, built once each against the configured push base URL. */
object ServiceLocator {
    private val services = ConcurrentHashMap<Class<*>, IRpcService>()

    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun <T : IRpcService> get(service: Class<T>): T =
        services.getOrPut(service) {
            IRpcService.newBuilder()
                .with(XPush.globalContext)
                .host(XPush.initConfig.baseUrl())
                .rpcService(service)
                .build()
        } as T
}
