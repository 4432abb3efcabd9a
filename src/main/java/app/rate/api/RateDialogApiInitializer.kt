/*
 * Function object that builds the rate dialog's Retrofit service, handed to lazyValue in
 * RateDialogApis.
 */
package app.rate.api

import app.net.retrofit.RetrofitFactory

object RateDialogApiInitializer : () -> RateDialogApiService {
    override fun invoke(): RateDialogApiService {
        return RetrofitFactory.instance.createRetrofit().create(RateDialogApiService::class.java)
    }
}
