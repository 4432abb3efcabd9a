package common.app.selector.zao

import io.reactivex.functions.Function

/**
 * A failed or refused request becomes a licence that is not granted (with the error's message),
 * so the chain still ends in [ZaoResultConsumer], which closes the screen.
 */
class ZaoErrorHandler<T : ZaoLicense>(@Suppress("unused") private val dialog: ZaoLoadingDialog) : Function<Throwable, T> {
    @Suppress("UNCHECKED_CAST")
    override fun apply(error: Throwable): T = ZaoLicense().apply {
        result = 0
        errorMsg = error.message
    } as T
}
