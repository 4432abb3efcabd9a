/*
 * Lets a hot-start response through only when its data is non-null, which HotStartConfigHandler
 * relies on.
 */
package app.init

import app.net.model.ApiResponse
import com.braderia.gifshow.bean.HotStartResponse
import io.reactivex.functions.Predicate

/**
 * 非空过滤器
 */
object NonNullFilter : Predicate<ApiResponse<HotStartResponse?>> {
    override fun test(response: ApiResponse<HotStartResponse?>): Boolean {
        return response.data() != null
    }
}
