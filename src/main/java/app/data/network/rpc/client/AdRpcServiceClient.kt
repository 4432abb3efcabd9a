package app.data.network.rpc.client

import okhttp3.Interceptor

/**
 * The interceptors the ad SDK's RPC clients run each call through (KwaiAd adds its request log).
 */
object AdRpcServiceClient {
    private val interceptors = mutableListOf<Interceptor>()

    @JvmStatic
    fun addInterceptor(interceptor: Interceptor) {
        interceptors.add(interceptor)
    }

    @JvmStatic
    fun getInterceptors(): List<Interceptor> = interceptors.toList()
}
