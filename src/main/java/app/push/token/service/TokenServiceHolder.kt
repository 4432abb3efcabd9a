/*
 * Creates the TokenApi through ServiceLocator once, on first access.
 */
package app.push.token.service

import app.service.ServiceLocator

internal object TokenServiceHolder {
    val tokenRegisterService: TokenApi by lazy {
        ServiceLocator.get(TokenApi::class.java)
    }
}
