package app.init

/** The push configuration and callback the push code names from this package. */
typealias PushConfig = PushInitModule.PushConfig

typealias PushCallback = PushInitModule.PushCallback
