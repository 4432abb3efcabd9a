/*
 * Exposes the rate dialog service, created through lazyValue with RateDialogApiInitializer.
 */
package app.rate.api

val RateDialogApi: RateDialogApiService by app.common.util.lazyValue(RateDialogApiInitializer)
