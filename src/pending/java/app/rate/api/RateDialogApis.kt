package app.rate.api

/**
 * Delegates to lazyValue, with RateDialogApiInitializer as the factory.
 */
val RateDialogApi: RateDialogApiService by app.web.util.lazyValue(RateDialogApiInitializer)
