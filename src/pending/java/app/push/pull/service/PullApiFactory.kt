package app.push.pull.service

import common.provider.ObjectProvider

/** The push pull service (ServiceLocator key PullApi), built against the push base URL. */
class PullApiFactory : ObjectProvider {
    override fun create(): Any = app.push.locator.ServiceLocator.get(PullApi::class.java)
}
