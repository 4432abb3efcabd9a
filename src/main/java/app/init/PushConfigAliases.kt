package app.init

import push.core.contract.ChannelProvider
import push.core.contract.PushListener

/**
 * The push configuration and callback as the push code names them from this package: the push
 * library's own contract types, which the app's push start-up module implements with its nested
 * PushConfig and PushCallback (every member the push code reads through these names is declared
 * on the contract), so the push library does not depend on that module.
 */
typealias PushConfig = PushListener

typealias PushCallback = ChannelProvider
