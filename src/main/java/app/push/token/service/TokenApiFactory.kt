package app.push.token.service

import app.push.locator.ServiceLocator as PushServices
import common.provider.ObjectProvider

/** The push token service (ServiceLocator key TokenApi), built against the push base URL. */
class TokenApiFactory : ObjectProvider {
    override fun create(): Any = PushServices.get(TokenApi::class.java)
}
