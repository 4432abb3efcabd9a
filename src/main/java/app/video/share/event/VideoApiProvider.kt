/*
 * Hands out the shared LikeApi, built from the factory's Retrofit inside a lazyValue block.
 */
package app.video.share.event

import app.net.retrofit.RetrofitFactory
import app.common.util.lazyValue

object VideoApiProvider {
    private val videoApiLazy = lazyValue {
        RetrofitFactory.instance.createRetrofit().create(LikeApi::class.java)
    }

    val videoApi: LikeApi
        get() = videoApiLazy.value
}
