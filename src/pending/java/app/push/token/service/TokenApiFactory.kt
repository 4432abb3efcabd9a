package app.push.token.service

import common.provider.ObjectProvider

/** The push token service (ServiceLocator key TokenApi), built against the push base URL. */
class TokenApiFactory : ObjectProvider {
    override fun create(): Any = app.push.locator.ServiceLocator.get(TokenApi::class.java)
}
