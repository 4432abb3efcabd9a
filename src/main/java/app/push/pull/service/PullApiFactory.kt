package app.push.pull.service

import app.push.locator.ServiceLocator as PushServices
import common.provider.ObjectProvider

/** The push pull service (ServiceLocator key PullApi), built against the push base URL. */
class PullApiFactory : ObjectProvider {
    override fun create(): Any = PushServices.get(PullApi::class.java)
}
