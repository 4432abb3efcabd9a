/*
 * Creates the PullApi through ServiceLocator once, on first access.
 */
package app.push.pull.service

import app.service.ServiceLocator

internal object PullServiceHolder {
    val pushPullService: PullApi by lazy {
        ServiceLocator.get(PullApi::class.java)
    }
}
